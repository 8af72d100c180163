package app.valrifen.dialog

import android.view.View
import app.toast.ToastHelper
import com.normevo.aiyu.R
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.event.accost.ValriFenRecommendEvent
import com.obvovik.lanling.feature.accost.fragment.ValriFenLaunchDialog
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.obvovik.lanling.R as LanlingR

/**
 * The choice dialog's answer to whom there is to greet: nobody closes it with a toast; else its two ways open,
 * the text greeting ([ValriFenDialogFragment]) and the video greeting ([ValriFenLaunchDialog]).
 */
class ValriFenChoiceEventHandler(val dialog: ValriFenChoiceDialog) : SimpleEventHandler() {

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ValriFenRecommendEvent) {
        if (event.isNotFromThisRequestTag(ValriFenChoiceDialog.lock)) return
        val view = dialog.view ?: return
        ValriFenChoiceDialog.pendingCount = event.users.size
        if (event.users.isEmpty()) {
            ToastHelper.getInstance().show(view.context.getString(R.string.chat_accost_nobody), true)
            dialog.dismissDialog()
            return
        }
        view.findViewById<View>(LanlingR.id.text_accost).run {
            isEnabled = true
            setOnClickListener {
                val fragmentManager = dialog.parentFragmentManager
                dialog.dismissDialog()
                ValriFenDialogFragment().show(fragmentManager, ValriFenDialogFragment.TAG)
            }
        }
        view.findViewById<View>(LanlingR.id.video_accost).run {
            isEnabled = true
            setOnClickListener {
                val fragmentManager = dialog.parentFragmentManager
                dialog.dismissDialog()
                ValriFenLaunchDialog().show(fragmentManager, ValriFenLaunchDialog.TAG)
            }
        }
    }
}
