/*
 * Binds a FriendItem to a row of avatar, name and check box, and reads the picking state from the
 * hosting activity when that activity is a FriendListActivity. In select mode, a click posts a
 * FansOrFriendSelectEvent for the item, then sets the box from the activity's selected set instead
 * of toggling it locally. Otherwise the click opens the user's page through Router. showData
 * repeats the same check on every bind, so recycled rows follow the set.
 */
package app.friend.item

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import app.image.ImageLoader
import app.ui.list.ItemHolder
import com.normevo.aiyu.R
import com.obvovik.lanling.event.friend.FansOrFriendSelectEvent
import com.obvovik.lanling.feature.friend.activity.FriendListActivity
import com.obvovik.lanling.feature.friend.model.FriendItem
import com.obvovik.lanling.router.Router
import com.obvovik.lanling.view.UserAvatarDraweeView

/**
 * One row of a user list: the avatar and the name; a click opens the user's page, or, when the list picks friends
 * (FriendListActivity's select mode), marks or unmarks the friend.
 */
class FriendListItemView : ItemHolder<FriendItem>() {

    private lateinit var avatarView: UserAvatarDraweeView
    private lateinit var nameView: TextView
    private lateinit var checkView: CheckBox

    override fun createView(inflater: LayoutInflater, parent: ViewGroup): View {
        val view = inflater.inflate(R.layout.item_friend_list, parent, false)
        avatarView = view.findViewById(R.id.friend_item_avatar)
        nameView = view.findViewById(R.id.friend_item_name)
        checkView = view.findViewById(R.id.friend_item_check)
        view.setOnClickListener { v ->
            val item = mItemData ?: return@setOnClickListener
            // Any other host, or a FriendListActivity not in select mode, falls through to opening
            // the user's page.
            val picker = v.context as? FriendListActivity
            if (picker != null && picker.selectMode) {
                FansOrFriendSelectEvent(item, false).post()
                // The box is checked only if the user's uid is in the activity's selected set when
                // this line runs.
                checkView.isChecked = picker.selected.contains(item.user.uid)
                return@setOnClickListener
            }
            (v.context as? Activity)?.let { Router.instance.openUser(it, item.user) }
        }
        return view
    }

    override fun showData(position: Int, itemData: FriendItem) {
        ImageLoader.loadAvatar(avatarView, itemData.user, 48)
        nameView.text = itemData.user.name
        val picker = checkView.context as? FriendListActivity
        // Outside a FriendListActivity the box is hidden and unchecked; inside one it shows only
        // in select mode and is checked by uid membership.
        checkView.visibility = if (picker != null && picker.selectMode) View.VISIBLE else View.GONE
        checkView.isChecked = picker != null && picker.selected.contains(itemData.user.uid)
    }
}
