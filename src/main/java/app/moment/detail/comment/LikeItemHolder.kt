/*
 * Shows one user row from an ActiveUserItem, with avatar, name and activeTime, and opens that
 * user's profile when the avatar is tapped. showData tags the avatar with the item, and the
 * holder's click listener reads that tag back to find the user. The root view gets no listener, so
 * taps elsewhere on the row do nothing.
 */
package app.moment.detail.comment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.moment.feed.card.ActiveUserItem
import app.ui.list.ItemHolder
import com.normevo.aiyu.R
import com.obvovik.base.app.App
import com.obvovik.lanling.router.Router
import com.obvovik.lanling.view.UserAvatarDraweeView
import com.obvovik.lanling.view.text.UserNameTextView
import app.image.ImageLoader
import common.util.ViewUtils
import app.ui.SafeClickListener

class LikeItemHolder : ItemHolder<Any>() {
    lateinit var avatarView: UserAvatarDraweeView
    lateinit var nameView: UserNameTextView
    lateinit var timeView: TextView
    val avatarClickListener = LikeAvatarClickListener()

    override fun createView(layoutInflater: LayoutInflater, parent: ViewGroup): View {
        val view = layoutInflater.inflate(R.layout.moment_detail_like_item, parent, false)
        avatarView = view.findViewById(R.id.avatar)
        nameView = view.findViewById(R.id.name)
        timeView = view.findViewById(R.id.time)
        avatarView.setOnClickListener(avatarClickListener)
        return view
    }

    override fun showData(position: Int, data: Any?) {
        val item = data as ActiveUserItem
        ImageLoader.load(avatarView, item.avatarParam)
        nameView.text = item.user.name
        timeView.text = item.activeTime
        // Only the avatar is tagged and clickable, so it is the only route from this row to the
        // profile.
        ViewUtils.setTag(avatarView, item)
    }

    class LikeAvatarClickListener : SafeClickListener() {
        override fun onSafeClick(view: View) {
            // The top activity is checked before the tag is read, and a missing activity or an
            // untagged view leaves the tap without effect.
            val act = App.getInstance().topActivity ?: return
            val item = ViewUtils.getTag(view) as ActiveUserItem?
            item?.user?.let {
                Router.instance.openUser(act, it)
            }
        }
    }
}
