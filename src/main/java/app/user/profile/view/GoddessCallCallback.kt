package app.user.profile.view

import app.callback.ResultCallback2
import com.obvovik.lanling.feature.user.UserActivity
import com.obvovik.lanling.router.Router
import com.obvovik.lib_av.datamodel.CallParams
import app.util.ViewUtils

class GoddessCallCallback(private val activity: UserActivity) : ResultCallback2 {

    override fun onSuccess(result: Any) {
        // Throws ClassCastException if the result is not CallParams; the call is only started on a
        // successful cast.
        val callParams = result as CallParams
        Router.getInstance().startVideoCall(activity, callParams, "goddess_profile", true)
    }

    override fun onError(e: Throwable) {
        // A null message is still reported, with an empty reason.
        e.message.let {
            view_call_param_request_failure("reason", it ?: "")
        }
    }

    private fun view_call_param_request_failure(key: String, value: String) {
        val event = ViewUtils.newEvent(TAG_CALL_PARAM_REQ_FAIL)
        ViewUtils.putParam(event, key, value)
        ViewUtils.sendEvent(event)
    }

    companion object {
        const val TAG_CALL_PARAM_REQ_FAIL: String = "video_call_get_call_param_request_failure"
    }
}
