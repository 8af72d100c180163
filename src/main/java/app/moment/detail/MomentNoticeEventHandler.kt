/*
 * Keeps the unread dots for like and comment notices in step with read-state events, each handled
 * on the main thread.
 */
package app.moment.detail

import android.view.View
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.R
import com.obvovik.lanling.event.moment.notice.CommentNoticeReadStateEvent
import com.obvovik.lanling.event.moment.notice.LikeNoticeReadStateEvent
import com.obvovik.lanling.feature.moment.MomentNoticeActivity
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MomentNoticeEventHandler(private val activity: MomentNoticeActivity) : SimpleEventHandler() {
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LikeNoticeReadStateEvent) {
        // INVISIBLE, rather than GONE, keeps the dot's layout space, so neighbouring views don't
        // shift when it toggles.
        activity.findViewById<View>(R.id.like_notice_dot).visibility = if (event.isRead()) View.INVISIBLE else View.VISIBLE
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CommentNoticeReadStateEvent) {
        activity.findViewById<View>(R.id.comment_notice_dot).visibility = if (event.isRead()) View.INVISIBLE else View.VISIBLE
    }
}
