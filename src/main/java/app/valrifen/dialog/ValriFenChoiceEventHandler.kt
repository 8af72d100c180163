package app.valrifen.dialog

import android.view.View
import androidx.fragment.app.FragmentManager
import app.data.UserData
import app.toast.ToastHelper
import com.normevo.aiyu.R
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.event.accost.ValriFenRecommendEvent
import com.obvovik.lanling.feature.accost.fragment.ValriFenLaunchDialog
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.obvovik.lanling.R as LanlingR

/**
 * The choice dialog's answer to whom there is to greet: nobody closes it with a toast; else its ways open, the text
 * greeting ([ValriFenDialogFragment], a man's only) and the video greeting ([ValriFenLaunchDialog]).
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
        // The text greeting is men's alone (ValriFenDialogFragment shows for them only); for a woman it stays off.
        if (UserData.getInstance().user.isMale) {
            open(view.findViewById(LanlingR.id.text_accost)) { ValriFenDialogFragment.show(it) }
        }
        open(view.findViewById(LanlingR.id.video_accost)) { ValriFenLaunchDialog().show(it, ValriFenLaunchDialog.TAG) }
    }

    /** Enables one way: a tap closes the choice and shows that way's dialog in its place. */
    private fun open(button: View, next: (FragmentManager) -> Unit) {
        button.isEnabled = true
        button.setOnClickListener {
            val fragmentManager = dialog.parentFragmentManager
            dialog.dismissDialog()
            next(fragmentManager)
        }
    }
}
