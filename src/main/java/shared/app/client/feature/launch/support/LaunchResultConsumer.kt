package shared.app.client.feature.launch.support

import com.obvovik.lanling.feature.launch.activity.LaunchActivity
import io.reactivex.functions.Consumer

/** A promotion was loaded: the launch screen shows it. */
class LaunchResultConsumer(private val activity: LaunchActivity) : Consumer<PromotingImage> {

    override fun accept(promotingImage: PromotingImage) {
        activity.showPromotingImage(promotingImage)
    }
}
