/*
 * Receives the call parameters for a video call. On success it opens the video call screen from
 * the dialog's activity with the stored source, then dismisses the dialog. On failure it only
 * reports the error message, so the dialog stays open.
 */
package app.chat.calldialog

import app.callback.ResultCallback2
import com.obvovik.lanling.router.Router
import com.obvovik.lib_av.datamodel.CallParams
import common.util.ViewUtils

class CallParamsCallback(fragment: ChatCallOutDialogFragment) : ResultCallback2<CallParams> {

    private val fragment: ChatCallOutDialogFragment = fragment

    override fun onSuccess(callParams: CallParams) {
        fragment.getActivity()?.let {
            Router.instance.openVideoCall(it, callParams, ChatCallOutDialogFragment.currentFrom, true)
        }
        fragment.dismissDialog()
    }

    override fun onError(e: Throwable) {
        val event = ViewUtils.createEvent("video_call_get_call_param_request_failure")
        ViewUtils.putParam(event, "reason", e.message ?: "")
        ViewUtils.report(event)
    }
}
