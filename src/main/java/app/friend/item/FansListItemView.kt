package app.friend.item

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.image.ImageLoader
import app.ui.list.ItemHolder
import com.normevo.aiyu.R
import com.obvovik.lanling.feature.friend.model.FriendItem
import com.obvovik.lanling.router.Router
import com.obvovik.lanling.view.UserAvatarDraweeView

/** One row of a user list: the avatar and the name; a click opens the user's page. */
class FansListItemView : ItemHolder<FriendItem>() {

    private lateinit var avatarView: UserAvatarDraweeView
    private lateinit var nameView: TextView

    override fun createView(inflater: LayoutInflater, parent: ViewGroup): View {
        val view = inflater.inflate(R.layout.item_friend_list, parent, false)
        avatarView = view.findViewById(R.id.friend_item_avatar)
        nameView = view.findViewById(R.id.friend_item_name)
        view.setOnClickListener { v ->
            val item = mItemData ?: return@setOnClickListener
            (v.context as? Activity)?.let { Router.instance.openUser(it, item.user) }
        }
        return view
    }

    override fun showData(position: Int, itemData: FriendItem) {
        ImageLoader.loadAvatar(avatarView, itemData.user, 48)
        nameView.text = itemData.user.name
    }
}
