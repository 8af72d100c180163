package app.valrifen.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.base.dialog.BaseDialogFragment2
import com.normevo.aiyu.R
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.event.accost.ValriFenSingleAnswerDismissEvent
import com.obvovik.lanling.router.Router
import com.obvovik.lib_av.datamodel.CallParams
import `in`.srain.cube.request.JsonData
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Offers the incoming greeting video call of [callParams]: answering opens the call screen and picks up,
 * refusing closes the dialog. It also closes when the call's notifications are dismissed.
 */
class ValriFenDialog : BaseDialogFragment2() {

    companion object {
        val TAG: String = ValriFenDialog::class.java.simpleName

        /** The call to answer, set before the dialog is shown. */
        var callParams: JsonData? = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.valrifen_answer_dialog, container, false)

    override fun onViewReady(view: View, savedInstanceState: Bundle?) {
        AppEventBus.bindContainerAndHandler(this, AnswerDismissHandler(this))
        val params = callParams?.let { CallParams.fromJson(it) }
        view.findViewById<TextView>(R.id.valrifen_answer_name).text = params?.fromUser?.name ?: ""
        view.findViewById<TextView>(R.id.valrifen_answer_refuse).setOnClickListener { dismissDialog() }
        view.findViewById<TextView>(R.id.valrifen_answer_accept).setOnClickListener {
            if (params != null && !params.isInvalid) {
                Router.instance.openVideoCall(requireContext(), params, "videoCallAccost", false, "", true)
            }
            dismissDialog()
        }
    }

    /** Closes the dialog once the call's notifications are dismissed. */
    class AnswerDismissHandler(val dialog: ValriFenDialog) : SimpleEventHandler() {
        @Subscribe(threadMode = ThreadMode.MAIN)
        fun onEvent(event: ValriFenSingleAnswerDismissEvent) {
            dialog.dismissDialog()
        }
    }
}
