/*
 * Parses the voice-call parameter response into CallParams. Invalid parameters are reported and
 * the dialog stays open. Valid ones open the chat call screen with the stored source and dismiss
 * the dialog, but only while the fragment still has an activity.
 */
package app.chat.calldialog

import app.callback.ValueConsumer
import com.obvovik.lanling.router.Router
import com.obvovik.lib_av.datamodel.CallParams
import common.util.ViewUtils
import `in`.srain.cube.request.JsonData

class CallParamsConsumer(fragment: ChatCallOutDialogFragment) : ValueConsumer<JsonData> {

    private val fragment: ChatCallOutDialogFragment = fragment

    override fun accept(data: JsonData) {
        val callParams = CallParams.fromJson(data)
        if (callParams.isInvalid) {
            ViewUtils.report(ViewUtils.createEvent("voice_call_get_call_param_request_failure"))
        } else {
            fragment.getActivity()?.let {
                Router.instance.openChatCall(it, callParams, ChatCallOutDialogFragment.currentFrom, true)
                fragment.dismissDialog()
            }
        }
    }
}
