/*
 * Keeps the followed-users feed in step with moment events, all handled on the main thread. A
 * published moment is inserted at the top. List-load events go to the presenter. Delete, comment,
 * like and accost events edit the matching FeedUserItem in listData's loaded page in place, then
 * notify the adapter at that index. presenter.refreshEmpty runs after each insert and removal, the
 * two places here where the item count changes.
 */
package app.moment.list.handler

import androidx.recyclerview.widget.RecyclerView
import app.moment.feed2.FeedUserItem
import app.ui.list.RequestPagedLoader
import app.ui.list.ViewTypeAdapter
import app.util.AbTestManager
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.event.moment.DeleteMomentEvent
import com.obvovik.lanling.event.moment.MomentAccostEvent
import com.obvovik.lanling.event.moment.SubscribeListEvent
import com.obvovik.lanling.event.moment.detail.CommentMomentEvent
import com.obvovik.lanling.event.moment.detail.DeleteCommentEvent
import com.obvovik.lanling.event.moment.detail.LikeMomentEvent
import com.obvovik.lanling.event.moment.publish.PublishEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * @description 关注列表的数据及视图控制类
 */

class SubscribeListEventHandler(val presenter: SubscribeListPresenter, private val listData: RequestPagedLoader<FeedUserItem, *>, private val adapter: ViewTypeAdapter<FeedUserItem>, private val recyclerView: RecyclerView) : SimpleEventHandler() {


    /**
     * 发布一个动态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PublishEvent) {
        // Records a post_moment analytics event and flushes it at once.
        AbTestManager.getInstance().trackEvent("post_moment")
        AbTestManager.getInstance().flush()
        // 添加到头部
        adapter.items.add(0, event.item)
        // The insert notice must follow the add so the adapter's count matches. Scrolling to 0
        // then shows the new moment.
        adapter.notifyItemInserted(0)
        recyclerView.smoothScrollToPosition(0)
        presenter.refreshEmpty()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SubscribeListEvent) {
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
            // The removal notice uses the same index so the later rows shift in step before the
            // empty check.
            adapter.notifyItemRemoved(index)
            presenter.refreshEmpty()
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
