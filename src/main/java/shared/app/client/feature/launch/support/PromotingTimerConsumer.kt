package shared.app.client.feature.launch.support

import com.obvovik.lanling.feature.launch.activity.LaunchActivity
import io.reactivex.functions.Consumer

/** The promotion's time is up: the launch screen moves on to the next page. */
class PromotingTimerConsumer(private val activity: LaunchActivity) : Consumer<Long> {

    override fun accept(tick: Long) {
        activity.startNavigationTimer()
    }
}
