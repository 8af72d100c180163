/*
 * Takes the JSON answer to a call-parameter request and parses it into CallParams. It then either
 * shows a failure toast or opens the call screen for the stored intent model.
 */
package app.chat.presenter.tasks

import app.chat.intent.ChatIntentModel
import common.util.ViewUtils
import com.obvovik.lanling.feature.chat.presenter.ChatPresenter
import com.obvovik.lanling.router.Router
import com.obvovik.lib_av.datamodel.CallParams
import `in`.srain.cube.request.JsonData
import app.callback.ValueConsumer

class VoiceCallParamsConsumer(
    private val presenter: ChatPresenter,
    private val intentModel: ChatIntentModel
) : ValueConsumer<JsonData> {
    override fun accept(value: JsonData) {
        val data = value
        val param = CallParams.fromJson(data)
        // Invalid parameters show the string resource named
        // "voice_call_get_call_param_request_failure", and no call is opened.
        if (param.isInvalid) {
            ViewUtils.showToast(ViewUtils.getStringByName("voice_call_get_call_param_request_failure"))
        } else {
            // The call screen receives the intent model's chatExtra together with the parsed
            // parameters.
            Router.instance.openChatCall(
                presenter.activity, param, intentModel.chatExtra, true
            )
        }
    }
}
