/*
 * Both outcomes measure the wait in whole seconds from controller.startTime. A failure also
 * reports the sdk_error reason and the source, then finishes the call on the UI thread.
 */
package app.videocall2

import app.callback.ResultCallback2
import common.util.ViewUtils

// Reports the result of starting the call through the SDK.
internal class CallSdkCallback(private val controller: VideoCallViewController) : ResultCallback2<Boolean> {
    override fun onSuccess(result: Boolean?) {
        result as Boolean
        // Integer division truncates, so 2,900 ms gives a wait_time of 2.
        val elapsedSec = (System.currentTimeMillis() - controller.startTime) / 1000
        ViewUtils.createEvent("video_call_success").apply {
            ViewUtils.putParam(this, "wait_time", elapsedSec)
            ViewUtils.report(this)
        }
    }

    override fun onError(err: Throwable) {
        val elapsedSec = (System.currentTimeMillis() - controller.startTime) / 1000
        // A missing source is reported as default.
        val from = controller.fromSource ?: "default"
        ViewUtils.createEvent("video_call_failure").apply {
            ViewUtils.putParam(this, "wait_time", elapsedSec)
            ViewUtils.putParam(this, "reason", "sdk_error")
            ViewUtils.putParam(this, "from", from)
            ViewUtils.report(this)
        }
        controller.fragmentActivity.runOnUiThread {
            controller.finishCall()
        }
    }
}
