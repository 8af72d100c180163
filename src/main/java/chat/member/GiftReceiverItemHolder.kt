/*
 * Binds a MemberItem to a gift receiver list row and toggles that member's selection on tap.
 * createView attaches one shared listener object to every inflated row. showData fills the row,
 * then stores the item as the view's tag data. The listener reads that tag back, flips selected
 * and posts GiftReceiverItemChosenEvent. The click does not redraw the row itself, so the
 * indicator shows the new value only when showData runs again.
 */
package chat.member

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.ui.list.ItemHolder
import common.util.ViewUtils
import com.normevo.aiyu.R as AiyuR
import com.obvovik.lanling.R
import com.obvovik.lanling.event.chatroom.gift.GiftReceiverItemChosenEvent
import com.obvovik.lanling.feature.chatroom.model.MemberItem
import com.obvovik.lanling.view.UserAvatarDraweeView
import com.obvovik.lanling.view.text.UserNameTextView
import com.obvovik.lanling.widget.UserSexAgeTextView
import app.image.ImageLoader

class GiftReceiverItemHolder : ItemHolder<Any>() {

    /**
     * A single object serves every row; it keeps no per-row state and finds the item through the
     * view's tag data.
     */
    val clickListener = GiftReceiverClickListener

    override fun createView(layoutInflater: LayoutInflater, parent: ViewGroup): View = layoutInflater.inflate(AiyuR.layout.chatroom_gift_receiver_list_item, parent, false).apply {
        ViewUtils.setOnClick(this, clickListener)
    }

    override fun showData(position: Int, data: Any) {
        // Throws ClassCastException if the list hands this holder anything other than a
        // MemberItem.
        val model = data as MemberItem
        ImageLoader.load(mCurrentView.findViewById<UserAvatarDraweeView>(R.id.avatar), model.avatarLoadParam)
        mCurrentView.findViewById<UserNameTextView>(R.id.name).setUser(model.user)
        mCurrentView.findViewById<UserSexAgeTextView>(R.id.sex_and_age).bind(model.user)
        // The self badge shows only for the current user's own entry.
        mCurrentView.findViewById<TextView>(R.id.self).visibility = if (model.user.isSelf) View.VISIBLE else View.GONE
        mCurrentView.findViewById<TextView>(R.id.verify).visibility = if (model.verified) View.VISIBLE else View.GONE
        mCurrentView.findViewById<TextView>(R.id.verify).isSelected = model.verified
        mCurrentView.findViewById<ImageView>(R.id.member_select_indicator).isSelected = model.selected
        // Keeps the item on the view so the click listener can find it
        ViewUtils.setTagData(mCurrentView, model)
    }

    object GiftReceiverClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            // A row with no tag yet, clicked before showData ran, is ignored rather than failing.
            val memberItem = ViewUtils.getTagData(v) as MemberItem? ?: return
            memberItem.selected = !memberItem.selected
            // The event carries no data, so receivers must read the selected flags from the items
            // themselves.
            GiftReceiverItemChosenEvent().post()
        }
    }
}
