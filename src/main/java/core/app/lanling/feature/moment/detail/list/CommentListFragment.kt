/*
 * Lists a moment's comments, with the list state (adapter, feedId, refresh, requestTag) coming
 * from MomentDetailListFragment. Events handled on the main thread drive it. When a comment is
 * sent or deleted on this feed, the list reloads. When the user asks to delete a comment that this
 * list shows, the delete request is sent.
 */
package core.app.lanling.feature.moment.detail.list

import app.config.ApiUrls
import app.moment.detail.comment.CommentViewHolder
import app.moment.feed.card.UserCommentItem
import app.core.common.request.RequestBuilder
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.event.moment.detail.CommentMomentEvent
import com.obvovik.lanling.event.moment.detail.DeleteCommentEvent
import com.obvovik.lanling.event.moment.detail.TryDeleteCommentEvent
import com.obvovik.lanling.feature.moment.data.MomentActionDeleteComment1
import `in`.srain.cube.request.JsonData
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The comments of a moment; reloads after a comment is sent or deleted, and deletes the comment the user confirmed.
 */
class CommentListFragment : MomentDetailListFragment<UserCommentItem>() {

    override val listUrl: String
        get() = ApiUrls.MOMENT_COMMENT_LIST

    override fun addHolders() {
        adapter.addHolderCreator(0, null, CommentViewHolder::class.java, 20)
    }

    override fun parseItem(jsonData: JsonData) = UserCommentItem(jsonData)

    override fun createEventHandler(): Any = object : SimpleEventHandler() {
        @Subscribe(threadMode = ThreadMode.MAIN)
        fun onEvent(event: CommentMomentEvent) {
            // An event for another feed is ignored. A matching event reloads the whole list rather
            // than inserting the new comment.
            if (event.fid == feedId) {
                refresh()
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        fun onEvent(event: DeleteCommentEvent) {
            if (event.fid == feedId) {
                refresh()
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        fun onEvent(event: TryDeleteCommentEvent) {
            // Only comments shown in this list are deleted here.
            if (adapter.items.none { it.comment.id == event.commentId }) {
                return
            }
            // The delete request sends fid and cid as query data. Its handler gets the same feed
            // id and comment id, along with requestTag.
            val builder = RequestBuilder.create(DeleteCommentEvent::class.java)
            builder.requestData.setRequestUrl(ApiUrls.DELETE_COMMENT)
            builder.requestData.addQueryData("fid", feedId)
            builder.requestData.addQueryData("cid", event.commentId)
            builder.request.setRequestHandler(MomentActionDeleteComment1(requestTag, feedId, event.commentId))
            builder.request.enqueue()
        }
    }
}
