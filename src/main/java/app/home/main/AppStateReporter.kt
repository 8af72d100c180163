package app.home.main

import app.config.ApiUrls
import com.obvovik.base.event.NoReceiverJsonEvent
import com.obvovik.base.net.request.JsonEventRequest
import core.app.lifecycle.AppActivityLifecycleCallbacks
import io.reactivex.functions.Consumer

// Reports on every tick whether the app is in the foreground
class AppStateReporter(val owner: MainPageController) : Consumer<Long> {
    /**
     * The tick value is unused. The state is read fresh on each tick, and the request carries the
     * owner's requestTag.
     */
    override fun accept(aLong: Long) {
        val state = AppActivityLifecycleCallbacks.getInstance().isForeground()
        JsonEventRequest(owner.requestTag, NoReceiverJsonEvent::class.java).run {
            requestData.setRequestUrl(ApiUrls.APP_STATE)
            requestData.addQueryData("state", state)
            enqueue()
        }
    }
}
