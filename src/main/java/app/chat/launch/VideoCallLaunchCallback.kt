/*
 * Handles the call-parameter result for a video call. On success it opens the video call from the
 * presenter's activity, passing the chat extra. On failure it reports an event whose reason is the
 * error message, or an empty string when the message is null.
 */
package app.chat.launch

import com.obvovik.lanling.router.Router
import com.obvovik.lib_av.datamodel.CallParams
import app.chat.intent.ChatIntentModel
import common.util.ViewUtils
import app.callback.ResultCallback2

internal class VideoCallLaunchCallback(
        private val presenter: FamilyRoomPresenter,
        private val chatIntent: ChatIntentModel
) : ResultCallback2<CallParams> {

    override fun onError(e: Throwable) {
        val message = e.message
        val event = ViewUtils.createEvent("video_call_get_call_param_request_failure")
        ViewUtils.putParam(event, "reason", message ?: "")
        ViewUtils.report(event)
    }

    override fun onSuccess(callParams: CallParams) {
        Router.instance
            .openVideoCall(presenter.activity, callParams, chatIntent.chatExtra, true)
    }
}
