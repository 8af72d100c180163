/*
 * Handles each tick of the coin countdown for a call. Once the server-driven countdown no longer
 * needs updates, it disposes the controller's countdown subscription; otherwise it refreshes the
 * remaining-time text on screen.
 */
package app.videocall2

import android.widget.TextView
import app.av.room.state.CallManager
import app.config2.RemoteConfigManager
import com.normevo.aiyu.R
import com.obvovik.base.utils.time.CountDown
import com.obvovik.lanling.R as AppR
import io.reactivex.functions.Consumer

internal class CallCountDownConsumer(
    private val controller: VideoCallViewController,
    private val countDown: CountDown
) : Consumer<Any?> {
    override fun accept(obj: Any?) {
        val tick = obj as Long?
        if (!countDown.shouldDoUpdateByServers()) {
            controller.countdownDisposable?.dispose()
        } else {
            // Only the tick where exactly 30 seconds remain plays the not-enough-coins tip from
            // remote config and changes the call state.
            if (countDown.remainSecondsByServers == 30L) {
                val path = RemoteConfigManager.getInstance().getUrl("callCoinNotEnoughTip")
                CallManager.instance.setVolume(1, path, 80.0)
                CallManager.instance.setCallState(20)
            }
            controller.fragmentActivity.findViewById<TextView>(AppR.id.count_down_desc).text = controller.fragmentActivity.getString(
                R.string.call_coin_not_enough_count_down_desc,
                countDown.getDigitalCountDownTextByServers()
            )
        }
    }
}
