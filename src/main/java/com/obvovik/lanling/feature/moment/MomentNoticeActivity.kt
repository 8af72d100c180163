/*
 * Shows two paged notice lists, likes and comments, with two tab views that switch which list is
 * visible. Each list is built from a ViewTypeAdapter, a NoticeListData and a controller. The
 * NoticeListData names the list's URL, its item constructor, its read check and its two event
 * constructors, and the controller holds the list's SwipeRefreshLayout and RecyclerView. Each
 * controller gets its own bus handler, and MomentNoticeEventHandler works on the activity itself.
 * All handlers are bound before either controller starts.
 */
package com.obvovik.lanling.feature.moment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.base.BaseActivity
import app.moment.detail.MomentNoticeEventHandler
import app.moment.feed.notice.CommentNoticeItem
import app.moment.feed.notice.LikeNoticeItem
import app.notice.like.LikeNoticeViewHolder
import app.ui.list.ViewTypeAdapter
import com.normevo.aiyu.R
import com.obvovik.base.event.AppEventBus
import moment.notice.list.CommentNoticeController
import moment.notice.list.CommentNoticeHandler
import moment.notice.list.NoticeListData
import moment.notice.list.LikeNoticeController
import moment.notice.list.LikeNoticeHandler
import app.config.ApiUrls
import com.obvovik.lanling.event.moment.notice.CommentNoticeListEvent
import com.obvovik.lanling.event.moment.notice.CommentNoticeReadStateEvent
import com.obvovik.lanling.event.moment.notice.LikeNoticeListEvent
import com.obvovik.lanling.event.moment.notice.LikeNoticeReadStateEvent
import moment.notice.list.NoticeItemHolder

/**
 * The notices about the signed-in user's moments, opened from the moment tab's notice button: two tabs, likes and
 * comments, each a paged list with an unread dot (MomentNoticeEventHandler).
 */
class MomentNoticeActivity : BaseActivity() {

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)
        setContentView(R.layout.activity_moment_notice)
        initToolbar()
        setTitle(R.string.moment_notice_title)

        val likeAdapter = ViewTypeAdapter<LikeNoticeItem>()
        // Types 0 and 1 both use LikeNoticeViewHolder, so an item of either type gets the same
        // holder.
        likeAdapter.addHolderCreator(0, null, LikeNoticeViewHolder::class.java, 0)
        likeAdapter.addHolderCreator(1, null, LikeNoticeViewHolder::class.java, 0)
        // The item constructor, the read check and the two event constructors go in as function
        // references, so the controller makes like items and events without naming their types.
        val likeController = LikeNoticeController(this, NoticeListData(ApiUrls.MOMENT_LIKE_NOTICE_LIST, ::LikeNoticeItem, LikeNoticeItem::isRead,
                ::LikeNoticeListEvent, ::LikeNoticeReadStateEvent), likeAdapter,
            findViewById<SwipeRefreshLayout>(R.id.notice_like_refresh), findViewById<RecyclerView>(R.id.notice_like_list))
        // The handler is registered here, before the start() calls at the end of this method.
        AppEventBus.bindContainerAndHandler(this, LikeNoticeHandler(likeController))

        val commentAdapter = ViewTypeAdapter<CommentNoticeItem>()
        commentAdapter.addHolderCreator(0, null, NoticeItemHolder::class.java, 0)
        // As with likes, types 0 and 1 share one holder class, NoticeItemHolder.
        commentAdapter.addHolderCreator(1, null, NoticeItemHolder::class.java, 0)
        val commentController = CommentNoticeController(this, NoticeListData(ApiUrls.MOMENT_COMMENT_NOTICE_LIST, ::CommentNoticeItem, CommentNoticeItem::isRead,
                ::CommentNoticeListEvent, ::CommentNoticeReadStateEvent), commentAdapter,
            findViewById<SwipeRefreshLayout>(R.id.notice_comment_refresh), findViewById<RecyclerView>(R.id.notice_comment_list))
        AppEventBus.bindContainerAndHandler(this, CommentNoticeHandler(commentController))

        // This handler is given the activity rather than one of the two controllers.
        AppEventBus.bindContainerAndHandler(this, MomentNoticeEventHandler(this))
        findViewById<View>(R.id.notice_like_tab).setOnClickListener { showTab(true) }
        findViewById<View>(R.id.notice_comment_tab).setOnClickListener { showTab(false) }
        // The likes tab shows first, and the comments list stays GONE until its tab is tapped.
        showTab(true)
        // Both controllers start now, not on a tab change, so the hidden comments list is set up
        // at creation as well.
        likeController.start()
        commentController.start()
    }

    /** Shows the likes list when [likes], else the comments list. */
    private fun showTab(likes: Boolean) {
        // Exactly one refresh layout is visible at a time, and the tabs' selected state follows
        // it: showTab(false) hides likes, shows comments and selects the comment tab.
        findViewById<View>(R.id.notice_like_refresh).visibility = if (likes) View.VISIBLE else View.GONE
        findViewById<View>(R.id.notice_comment_refresh).visibility = if (likes) View.GONE else View.VISIBLE
        findViewById<View>(R.id.notice_like_tab).isSelected = likes
        findViewById<View>(R.id.notice_comment_tab).isSelected = !likes
    }
}
