/*
 * Shows a full-screen dimmed dialog whose only control is a close button. Each time the dialog
 * becomes visible, it binds a ValriFenChoiceEventHandler to the app event bus and queues an accost
 * start request tagged with the companion's shared lock object.
 */
package app.valrifen.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import app.base.dialog.BaseDialogFragment2
import app.valrifen.controller.ValriFenController
import com.normevo.aiyu.R
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.utils.time.CountDown
import com.obvovik.lanling.R as LanlingR

class ValriFenChoiceDialog: BaseDialogFragment2() {
    companion object {
        val TAG = ValriFenChoiceDialog::class.java.simpleName
        var countDown : CountDown? = null
        var pendingCount = 0
        var retryCount = 0
        /**
         * Lives in the companion, so every instance queues its requests under this same tag
         * object.
         */
        val lock = Any()
    }

    override fun onVisible(visible: Boolean) {
        // This runs on every visibility callback, so the handler is bound again each time the
        // dialog is shown.
        AppEventBus.bindContainerAndHandler(this, ValriFenChoiceEventHandler(this))
        ValriFenController.enqueueStartAccost(lock, "")
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set here, before the dialog and its view are created, to take
        // effect.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogFullScreenDimStyle)
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
         val rootView = inflater.inflate(R.layout.quick_accost_choice_dialog, container, false);
        return rootView
    }

    override fun onViewReady(view: View, savedInstanceState: Bundle?) {
        // Lets back presses and outside touches dismiss the dialog as well as the close button.
        dialog?.setCancelable(true)
        requireView().findViewById<ImageView>(LanlingR.id.close).setOnClickListener {
            dismissDialog()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
