/*
 * Keeps the recommended feed in step with moment events, all handled on the main thread. List-load
 * events go to the presenter. Delete, comment, like and accost events edit the matching
 * FeedUserItem in listData's loaded page in place, then notify the adapter. The index found in the
 * page items is passed straight to the adapter as its position.
 */
package app.moment.list.handler

import app.moment.feed2.FeedUserItem
import app.ui.list.RequestPagedLoader
import app.ui.list.ViewTypeAdapter
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.event.moment.DeleteMomentEvent
import com.obvovik.lanling.event.moment.MomentAccostEvent
import com.obvovik.lanling.event.moment.RecommendListEvent
import com.obvovik.lanling.event.moment.detail.CommentMomentEvent
import com.obvovik.lanling.event.moment.detail.DeleteCommentEvent
import com.obvovik.lanling.event.moment.detail.LikeMomentEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RecommendListEventHandler(val presenter: RecommendListPresenter, private val listData: RequestPagedLoader<FeedUserItem, *>, private val adapter: ViewTypeAdapter<FeedUserItem>) : SimpleEventHandler() {

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RecommendListEvent) {
        presenter.handleEvent(event)
    }


    /**
     * 删除评论
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: DeleteCommentEvent) {
        // Finds the first item with this feed id. With no match, nothing changes.
        var index = listData.pageInfo.items.indexOfFirst { it.feed.feedId == event.fid }
        if (index != -1) {
            listData.pageInfo.items[index].feed.commentCount--
            adapter.notifyItemChanged(index)
        }
    }

    /**
     * 删除动态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: DeleteMomentEvent) {
        var index = listData.pageInfo.items.indexOfFirst { it.feed.feedId == event.fid }
        if (index != -1) {
            listData.pageInfo.items.removeAt(index)
            // The removal notice uses the same index so the later rows shift in step.
            adapter.notifyItemRemoved(index)
        }
    }


    /**
     * 评论
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CommentMomentEvent) {
        var index = listData.pageInfo.items.indexOfFirst { it.feed.feedId == event.fid }
        if (index != -1) {
            listData.pageInfo.items[index].feed.commentCount++
            adapter.notifyItemChanged(index)
        }
    }


    /**
     * 点击赞
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LikeMomentEvent) {
        // Matches on the feed id and on the event's uid against the item's user.
        var index = listData.pageInfo.items.indexOfFirst { it.feed.feedId == event.fid && it.user.uid == event.uid }
        if (index != -1) {
            listData.pageInfo.items[index].feed?.apply {
                // Toggles the like and moves the count to match. A feed with liked false and 5
                // likes becomes liked true with 6, and the next event returns it to 5.
                liked = !liked
                likeCount += if (liked) 1 else -1
                adapter.notifyItemChanged(index)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MomentAccostEvent) {
        // A failed accost leaves the list untouched.
        if (event.isFailed) {
            return
        }

        // Every item whose user has the event's uid is flagged with hasUnread.
        listData.pageInfo.items.forEachIndexed { index, momentItem ->
            if (momentItem.user.uid == event.uid) {
                momentItem.hasUnread = true
            }
            adapter.notifyDataSetChanged()
        }
    }
}
