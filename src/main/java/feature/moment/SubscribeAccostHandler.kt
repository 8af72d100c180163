/*
 * Reacts to every MomentAccostEvent on the main thread, whatever its source, by loading
 * "accost.svga" for the subscribe fragment and storing the subscription on it.
 */
package feature.moment

import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.event.moment.MomentAccostEvent
import app.config2.GiftSvgaCache
import common.util.ViewUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SubscribeAccostHandler(private val fragment: SubscribeFragment) : SimpleEventHandler() {

	@Subscribe(threadMode = ThreadMode.MAIN)
	fun onEvent(event: MomentAccostEvent) {
		// Cancelling first keeps only the latest load able to start the animation.
		fragment.disposable?.dispose()
		fragment.disposable = GiftSvgaCache.loadSvga("accost.svga")
			.compose { ViewUtils.singleToMain(it) }
			.subscribe(SubscribeAccostConsumer(fragment), SubscribeErrorConsumer)
	}
}
