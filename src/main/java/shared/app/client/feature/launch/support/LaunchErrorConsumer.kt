package shared.app.client.feature.launch.support

import com.obvovik.lanling.feature.launch.activity.LaunchActivity
import io.reactivex.functions.Consumer

/** No promotion to show: the launch screen moves on to the next page. */
class LaunchErrorConsumer(private val activity: LaunchActivity) : Consumer<Throwable> {

    override fun accept(error: Throwable) {
        activity.startNavigationTimer()
    }
}
