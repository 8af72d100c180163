/*
 * Supplies the like list's endpoint, row holder and row parsing to the shared paged moment-detail
 * list, and refreshes it from the first page when a LikeMomentEvent names this list's moment.
 */
package core.app.lanling.feature.moment.detail.list

import app.config.ApiUrls
import app.moment.detail.comment.LikeItemHolder
import app.moment.feed.card.ActiveUserItem
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.event.moment.detail.LikeMomentEvent
import `in`.srain.cube.request.JsonData
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The users who liked a moment; reloads after the user likes or unlikes it.
 */
class LikeListFragment : MomentDetailListFragment<ActiveUserItem>() {

    override val listUrl: String
        get() = ApiUrls.MOMENT_LIKE_LIST

    override fun addHolders() {
        adapter.addHolderCreator(0, null, LikeItemHolder::class.java, 20)
    }

    override fun parseItem(jsonData: JsonData) = ActiveUserItem(jsonData)

    override fun createEventHandler(): Any = object : SimpleEventHandler() {
        @Subscribe(threadMode = ThreadMode.MAIN)
        fun onEvent(event: LikeMomentEvent) {
            // feedId comes from the fragment arguments in onCreateView, so events for any other
            // moment leave this list alone.
            if (event.fid == feedId) {
                refresh()
            }
        }
    }
}
