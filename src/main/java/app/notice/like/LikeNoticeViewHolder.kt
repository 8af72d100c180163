/*
 * Shows one like notice in a list: the liker's avatar and name, a verified badge, the liked post's
 * text and the like time. createView inflates the row, caches its views and attaches two click
 * listeners; showData binds an item and stores it as tag data on the avatar and the row so the
 * listeners can read it back. Avatar taps open the liker's profile and row taps open the liked
 * moment, both from the top activity.
 */
package app.notice.like

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.emoji.widget.EmojiTextView
import app.image.ImageLoader
import app.moment.feed.notice.LikeNoticeItem
import common.util.ViewUtils
import app.ui.SafeClickListener
import com.normevo.aiyu.R
import com.obvovik.base.app.App
import com.obvovik.base.event.UserDecorateIconUpdateEvent
import com.obvovik.lanling.feature.view.DecorationLayout
import com.obvovik.lanling.router.Router
import com.obvovik.lanling.view.UserAvatarDraweeView
import com.obvovik.lanling.view.text.UserNameTextView
import app.ui.list.ItemHolder

class LikeNoticeViewHolder : ItemHolder<LikeNoticeItem>() {
    private lateinit var avatar: UserAvatarDraweeView
    private lateinit var avatarDecoration: DecorationLayout
    private lateinit var name: UserNameTextView
    private lateinit var verify: TextView
    private lateinit var time: TextView
    private lateinit var feedText: EmojiTextView

    override fun createView(layoutInflater: LayoutInflater, parent: ViewGroup): View {
        val view = layoutInflater.inflate(R.layout.like_notice_text_item, parent, false)
        avatar = view.findViewById(R.id.avatar)
        avatarDecoration = view.findViewById(R.id.avatar_decoration)
        name = view.findViewById(R.id.name)
        verify = view.findViewById(R.id.verify)
        feedText = view.findViewById(R.id.feed_text)
        time = view.findViewById(R.id.time)
        // One listener instance serves every bind; it finds which item was tapped from the view's
        // tag data, not from captured state.
        avatar.setOnClickListener(avatarClickListener)
        view.setOnClickListener(itemClickListener)
        return view
    }

    override fun showData(position: Int, item: LikeNoticeItem) {
        ImageLoader.load(avatar, item.avatarParam)

        val user = item.user
        // tag the decoration view with its user, then ask for the decoration icon to refresh
        avatarDecoration.setTag(0x29000000, user)
        UserDecorateIconUpdateEvent(user).postSticky()

        name.setUser(user)
        // INVISIBLE rather than GONE keeps the badge's space, so the layout does not shift between
        // verified and unverified users.
        verify.visibility = if (item.verified) View.VISIBLE else View.INVISIBLE
        verify.isSelected = item.verified
        feedText.text = item.feedItem.content
        time.text = item.likeTime
        // Refreshed on each bind so the listeners act on the item now shown.
        ViewUtils.setTagData(avatar, item)
        ViewUtils.setTagData(mCurrentView, item)
    }

    class AvatarClickListener : SafeClickListener() {
        override fun onSafeClick(view: View) {
            // With no top activity or no tagged user, the tap does nothing.
            val activity = App.getInstance().topActivity ?: return
            val item = ViewUtils.getTagData(view) as LikeNoticeItem?
            val user = item?.user ?: return
            Router.instance.openUserProfile(activity, user)
        }
    }

    class ItemClickListener : SafeClickListener() {
        override fun onSafeClick(view: View) {
            val activity = App.getInstance().topActivity ?: return
            val item = ViewUtils.getTagData(view) as LikeNoticeItem?
            val feedId = item?.feedItem?.feedId ?: return
            Router.instance.openMomentDetail(activity, feedId)
        }
    }

    private val avatarClickListener = AvatarClickListener()
    private val itemClickListener = ItemClickListener()
}
