/*
 * Receives MainFateUserListEvents on the main thread and passes on to
 * RecommendController.handleEvent only those whose tag matches this handler's RecommendModel.
 */
package app.core.client.feature.fate.recommend

import app.core.client.feature.fate.model.RecommendModel
import app.ui.list.ViewTypeAdapter
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.event.fate.MainFateUserListEvent
import com.obvovik.lanling.feature.fate.model.MainFateUserItem
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/** Shows each page of [model] in the list, and drops pages of other loaders. */
class RecommendEventHandler(
    private val controller: RecommendController,
    private val model: RecommendModel,
    private val adapter: ViewTypeAdapter<MainFateUserItem>
) : SimpleEventHandler() {

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MainFateUserListEvent) {
        // Every RecommendModel posts this same event type, so the tag check drops pages and
        // failures that belong to another loader.
        if (event.isNotFromThisRequestTag(model.requestTag)) {
            return
        }
        controller.handleEvent(event)
    }
}
