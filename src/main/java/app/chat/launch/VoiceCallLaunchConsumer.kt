/*
 * Parses call parameters from a JSON response. Valid parameters open the chat call through Router
 * from the presenter's activity, passing the chat extra. Invalid ones only report a failure event,
 * with no reason attached, and open nothing.
 */
package app.chat.launch

import com.obvovik.lanling.router.Router
import com.obvovik.lib_av.datamodel.CallParams
import app.chat.intent.ChatIntentModel
import common.util.ViewUtils
import `in`.srain.cube.request.JsonData
import app.callback.ValueConsumer

internal class VoiceCallLaunchConsumer(
        private val presenter: FamilyRoomPresenter,
        private val chatIntent: ChatIntentModel
) : ValueConsumer<JsonData> {
    override fun accept(data: JsonData) {
        val param = CallParams.fromJson(data)
        if (param.isInvalid)
                ViewUtils.report(ViewUtils.createEvent("voice_call_get_call_param_request_failure"))
        else Router.instance.openChatCall(presenter.activity, param, chatIntent.chatExtra, true)
    }
}
