/*
 * Binds one like or comment notice row in a list and opens the related moment on tap. createView
 * inflates the row, keeps its child views and the row itself, and attaches a single shared
 * listener. showData fills the views for the item type and stores the moment's feed id as the
 * row's tag. The listener reads that tag back, so opening the right moment depends on showData
 * tagging the row each time it binds.
 */
package moment.notice.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.image.ImageLoader
import app.moment.feed.notice.CommentNoticeItem
import app.moment.feed.notice.LikeNoticeItem
import app.ui.list.ItemHolder
import com.normevo.aiyu.R
import com.obvovik.base.app.App
import com.obvovik.lanling.router.Router
import com.obvovik.lanling.view.UserAvatarDraweeView
import com.obvovik.lanling.view.text.UserNameTextView
import common.util.ViewUtils

/**
 * One like or comment notice: who, what (the comment, or "liked") and when; tapping it opens the moment.
 */
class NoticeItemHolder : ItemHolder<Any>() {
    /**
     * Set in createView and reused by every showData call on this holder.
     */
    private lateinit var avatarView: UserAvatarDraweeView
    private lateinit var nameView: UserNameTextView
    private lateinit var timeView: TextView
    /**
     * Kept so showData can tag the row root without asking the parent.
     */
    private lateinit var rowView: View

    override fun createView(layoutInflater: LayoutInflater, parent: ViewGroup): View {
        val view = layoutInflater.inflate(R.layout.moment_detail_like_item, parent, false)
        avatarView = view.findViewById(R.id.avatar)
        nameView = view.findViewById(R.id.name)
        timeView = view.findViewById(R.id.time)
        // One object listener serves all rows; it holds no row state and relies only on each row's
        // tag.
        view.setOnClickListener(OpenMomentListener)
        rowView = view
        return view
    }

    override fun showData(position: Int, itemData: Any) {
        val root = rowView
        // Items that are neither type leave the row's views and tag as last bound, so a reused row
        // keeps its old content.
        when (itemData) {
            is LikeNoticeItem -> {
                ImageLoader.load(avatarView, itemData.avatarParam)
                nameView.text = itemData.user.name
                timeView.text = ViewUtils.getString(R.string.moment_notice_liked, itemData.likeTime)
                // The tag written here is what OpenMomentListener reads; without it a tap opens
                // nothing.
                ViewUtils.setTag(root, itemData.feedItem.feedId)
            }
            is CommentNoticeItem -> {
                ImageLoader.load(avatarView, itemData.avatarParam)
                nameView.text = itemData.user.name
                // The comment text and time fill the two format arguments of this string, in that
                // order.
                timeView.text = ViewUtils.getString(R.string.moment_notice_commented, itemData.commentText, itemData.commentTime)
                ViewUtils.setTag(root, itemData.feedItem.feedId)
            }
        }
    }

    /** Opens the moment whose id the row keeps as its tag. */
    private object OpenMomentListener : View.OnClickListener {
        override fun onClick(v: View) {
            // A row never tagged returns here without opening anything; a tag that is not a String
            // throws ClassCastException.
            val feedId = ViewUtils.getTag(v) as String? ?: return
            // Opens the moment from the app's top activity, not from the row's own context.
            Router.instance.openMomentDetail(App.getInstance().topActivity, feedId)
        }
    }
}
