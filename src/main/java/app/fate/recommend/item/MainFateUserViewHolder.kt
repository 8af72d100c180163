/*
 * Builds and fills one row of the fate user list. createView inflates the layout, caches its child
 * views in lateinit fields and attaches the shared MainFateClickListener instances once. showData
 * then fills those views from each item. It also binds the item to the root, the accost button and
 * the avatar, which is how the listeners find the clicked user. createView must run before
 * showData, because the fields are only set there.
 */
package app.fate.recommend.item

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.emoji.widget.EmojiTextView
import com.normevo.aiyu.R
import com.facebook.drawee.view.SimpleDraweeView
import com.obvovik.lanling.feature.fate.model.MainFateUserItem
import com.obvovik.lanling.view.OnlineView
import com.obvovik.lanling.view.UserAvatarDraweeView
import com.obvovik.lanling.view.text.UserNameTextView
import app.ui.list.ItemHolder
import app.image.ImageLoader
import app.util.bindData
import app.util.getColor
import app.util.setClickListener

internal class MainFateUserViewHolder : ItemHolder<MainFateUserItem>() {

    /**
     * These are all assigned in createView. Reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var avatarView: UserAvatarDraweeView
    private lateinit var nameView: UserNameTextView
    private lateinit var vipIconView: SimpleDraweeView
    private lateinit var verifyView: TextView
    private lateinit var tagView: EmojiTextView
    private lateinit var soliloquyView: EmojiTextView
    private lateinit var accostButton: TextView
    private lateinit var onlineStatusView: OnlineView

    override fun createView(layoutInflater: LayoutInflater, parent: ViewGroup): View {
        val view = layoutInflater.inflate(R.layout.item_main_fate_user, parent, false)
        avatarView = view.findViewById(R.id.avatar)
        nameView = view.findViewById(R.id.name)
        vipIconView = view.findViewById(R.id.vip_icon)
        verifyView = view.findViewById(R.id.verify)
        tagView = view.findViewById(R.id.tag)
        soliloquyView = view.findViewById(R.id.soliloquy)
        accostButton = view.findViewById(R.id.accost_button)
        onlineStatusView = view.findViewById(R.id.online_status)

        // Listeners are attached once per view, not per bind, because they read the current item
        // from the view when it is clicked.
        view.setClickListener(rootClickListener)
        accostButton.setClickListener(accostClickListener)
        avatarView.setClickListener(avatarClickListener)

        return view
    }

    override fun showData(position: Int, itemData: MainFateUserItem) {
        val item = itemData

        ImageLoader.loadAvatar(avatarView, item.user, 72, isCircle = true)

        nameView.setUser(item.user)
        // VIP users get vip_name and everyone else colorOnSurface. Both branches set a color, so
        // the text color always matches the current item.
        nameView.setTextColor(getColor(
                if (item.vipInfo.isVip)
                    R.color.vip_name
                else
                    R.color.colorOnSurface
        ))

        // Visibility and selected state both follow item.verify, so an unverified row hides the
        // badge.
        verifyView.visibility = if (item.verify) {
            View.VISIBLE
        } else {
            View.GONE
        }
        verifyView.isSelected = item.verify

        ImageLoader.load(vipIconView, item.vipInfo.imageLoadParamWithName)

        tagView.text = item.tag
        soliloquyView.text = item.soliloquy

        // The selected state of the accost button follows item.selected on every bind.
        accostButton.isSelected = item.selected

        onlineStatusView.setOnlineInfo(item.onlineInfo)

        // The click listeners cast boundData() to MainFateUserItem and act only when it is not
        // null. Without these bindings, clicks on these three views would do nothing.
        mCurrentView.bindData(item)
        accostButton.bindData(item)
        avatarView.bindData(item)
    }

    companion object {

        /**
         * These point to the same shared instances, so every holder attaches identical listeners.
         */
        private val rootClickListener = MainFateClickListener.rootClickListener
        private val avatarClickListener = MainFateClickListener.avatarClickListener
        private val accostClickListener = MainFateClickListener.accostClickListener
    }
}
