/*
 * Error callback for a call request that logs the failure and re-enables the three hang-up buttons
 * on the UI thread so they can be pressed again. Each lookup uses ?. so a layout without one of
 * these views skips it, and success does nothing.
 */
package app.videocall2

import android.widget.TextView
import app.callback.Callback
import com.obvovik.lanling.R

internal class CallErrorCallback(private val controller: VideoCallViewController) : Callback {
    override fun onError(err: Throwable) {
        err.printStackTrace()
        controller.fragmentActivity.runOnUiThread {
            controller.fragmentActivity.findViewById<TextView>(R.id.voice_calling_hangup)?.isEnabled = true
            controller.fragmentActivity.findViewById<TextView>(R.id.voice_call_hangup)?.isEnabled = true
            controller.fragmentActivity.findViewById<TextView>(R.id.voice_receive_hangup)?.isEnabled = true
        }
    }

    override fun onSuccess() {
        // no-op
    }
}
