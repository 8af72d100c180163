/*
 * Receives the result of a goddess-mode call setup. On success it casts the result to CallParams
 * and opens the video call screen with the goddess_profile source. On failure it reports an event
 * that records the exception message as the reason.
 */
package app.user.profile.view

import app.callback.ResultCallback2
import com.obvovik.lanling.feature.user.UserActivity
import com.obvovik.lanling.router.Router
import com.obvovik.lib_av.datamodel.CallParams
import common.util.ViewUtils

class GoddessCallCallback(private val activity: UserActivity) : ResultCallback2<Any> {

    override fun onSuccess(result: Any) {
        // The cast throws if the result is anything other than CallParams.
        val callParams = result as CallParams
        Router.instance.openVideoCall(activity, callParams, "goddess_profile", true)
    }

    override fun onError(e: Throwable) {
        e.message.let {
            // A null exception message is sent as an empty reason.
            view_call_param_request_failure("reason", it ?: "")
        }
    }

    private fun view_call_param_request_failure(key: String, value: String) {
        val event = ViewUtils.createEvent(TAG_CALL_PARAM_REQ_FAIL)
        ViewUtils.putParam(event, key, value)
        ViewUtils.report(event)
    }

    companion object {
        const val TAG_CALL_PARAM_REQ_FAIL: String = "video_call_get_call_param_request_failure"
    }
}
