/*
 * Loads and plays "accost.svga" for one topic feed page on the main thread, storing the
 * subscription on that page.
 */
package feature.moment

import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.event.moment.MomentAccostEvent
import app.config2.GiftSvgaCache
import common.util.ViewUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TopicAccostHandler(private val fragment : TopicFeedFragment) : SimpleEventHandler() {

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MomentAccostEvent) {
        // Only events whose from is "topic_feed" start the animation; the recommend and subscribe
        // handlers apply no such filter.
        if (event.from != "topic_feed") {
            return
        }
        // Cancelling first keeps only the latest load able to start the animation.
        fragment.disposable?.dispose()
        fragment.disposable = GiftSvgaCache.loadSvga("accost.svga")
                .compose { ViewUtils.singleToMain(it) }
                .subscribe(TopicAccostConsumer(fragment), TopicErrorConsumer)
    }
}
