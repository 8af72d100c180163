package feature.moment

import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.event.media.mediaselector.MediaSelectorResultEvent
import com.obvovik.lanling.router.Router
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/** The moment tab's events: pictures picked from its publish button (media selector id 13) open the publish form. */
class MainMomentEventHandler(private val fragment: MainMomentFragment) : SimpleEventHandler() {
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MediaSelectorResultEvent) {
        if (event.fromType != 13 || event.mediaPathList.isEmpty() || event.type != "image") return
        Router.instance.openPublish(fragment.activity, null, event.type, event.mediaPathList, event.original)
    }
}
