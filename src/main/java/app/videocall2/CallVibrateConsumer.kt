/*
 * On each tick, it fetches the vibrator service once and caches it on the controller, then
 * vibrates for 2000 ms. If the service is unavailable, ticks do nothing.
 */
package app.videocall2

import android.content.Context
import android.os.Vibrator
import io.reactivex.functions.Consumer

internal class CallVibrateConsumer(private val controller: VideoCallViewController) : Consumer<Any?> {
    override fun accept(`object`: Any?) {
        val tick = `object` as Long?
        if (controller.vibrator == null) {
            controller.vibrator = controller.fragmentActivity.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
        }
        if (controller.vibrator != null) {
            controller.vibrator?.vibrate(2000)
        }
    }
}
