/*
 * Handles the result of a video-call launch. On error, it reports a failure event with the
 * exception message as the reason, or an empty string if there is none. On success, it casts the
 * result to CallParams and opens a video call from the application context, tagged
 * "videoCallAccost".
 */
package app.valrifen.dialog

import app.callback.ResultCallback2
import common.util.ViewUtils
import com.obvovik.base.app.App
import com.obvovik.lanling.router.Router
import com.obvovik.lib_av.datamodel.CallParams

class ValriFenLaunchCallback: ResultCallback2<Any?> {
    override fun onError(e: Throwable) {
        val extra = e.message ?: ""
        ViewUtils.report(ViewUtils.createEvent("video_call_get_call_param_request_failure").apply{
            ViewUtils.putParam(this, "reason", extra)
        })
    }

    override fun onSuccess(result: Any?) {
        val callParams = result as CallParams
        Router.instance.openVideoCall(App.getInstance().application, callParams, "videoCallAccost", true)
    }

}
