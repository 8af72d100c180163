/*
 * Shows a user card in the chat. createView looks up the card's views into a CardUserBinding and
 * attaches a nested ViewTypeAdapter of info rows to its recycler view. showData fills the avatar,
 * name, description, verification state and info list from a ChatUserCardMessage, and stores the
 * message as the root's tag. The shared click listener reads that tag to open the user's page from
 * the current top activity.
 */
package chat.item.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.emoji.widget.EmojiTextView
import app.chat.message.ChatUserCardMessage
import profile.userinfo.UserProfileInfo.InfoItem
import app.image.ImageLoader
import app.ui.binding.CardUserBinding
import app.ui.binding.VerifyBinding
import app.ui.list.ItemHolder
import app.ui.list.ViewTypeAdapter
import common.util.ViewUtils
import com.normevo.aiyu.R
import com.obvovik.base.app.App
import com.obvovik.lanling.router.Router
import com.obvovik.lanling.view.UnTouchableRecyclerView
import com.obvovik.lanling.view.UserAvatarDraweeView
import com.obvovik.lanling.view.text.UserNameTextView

class UserCardHolder : ItemHolder<Any>() {
    /**
     * This is assigned in createView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewBinding: CardUserBinding
    val avatarClickListener: View.OnClickListener = UserCardClickListener
    /**
     * Each holder has its own adapter, so every card keeps its own info list, and showData
     * replaces those items on each bind.
     */
    val infoAdapter: ViewTypeAdapter<InfoItem> = ViewTypeAdapter()

    override fun createView(layoutInflater: LayoutInflater, parent: ViewGroup): View {
        val rootView = layoutInflater.inflate(R.layout.item_chat_message_user_card, parent, false)

        // Each required view is looked up by id, and a missing one throws NullPointerException
        // naming it, so the layout must contain all five ids.
        val viewId = rootView.findViewById<View>(R.id.avatar) ?: throw NullPointerException("Missing required view with ID: avatar")
        val avatarImage: UserAvatarDraweeView = viewId as UserAvatarDraweeView

        val viewId2 = rootView.findViewById<View>(R.id.basic_info_desc) ?: throw NullPointerException("Missing required view with ID: basicInfoDesc")
        val contentText:  EmojiTextView= viewId2 as  EmojiTextView

        val viewId3 = rootView.findViewById<View>(R.id.info_recycler_view) ?: throw NullPointerException("Missing required view with ID: infoRecyclerView")
        val tagsRecycler: UnTouchableRecyclerView = viewId3 as UnTouchableRecyclerView
        val viewId4 = rootView.findViewById<View>(R.id.name) ?: throw NullPointerException("Missing required view with ID: name")
        val nameText: UserNameTextView = viewId4 as UserNameTextView
        val viewId5 = rootView.findViewById<View>(R.id.verify) ?: throw NullPointerException("Missing required view with ID: verify")
        // The root must be a CardView and each looked-up view must be its cast type, or a
        // ClassCastException is thrown.
        viewBinding = CardUserBinding(rootView as CardView, avatarImage, contentText, tagsRecycler, nameText, VerifyBinding.bind(viewId5))
        viewBinding.root.setOnClickListener(avatarClickListener)
        // Info rows use only type 0, which UserCardInfoHolder draws.
        infoAdapter.addHolderCreator(0, null, UserCardInfoHolder::class.java, 3)

        viewBinding.tagsRecycler.adapter = infoAdapter
        return viewBinding.root
    }
    object UserCardClickListener : View.OnClickListener {
        override fun onClick(view: View) {
            val userCard = ViewUtils.getTag(view) as ChatUserCardMessage?
            if (userCard != null) {
                // When there is no top activity, the click is ignored.
                val  activity = App.getInstance().topActivity
                if(activity !=null) {
                    Router.instance.openUser(activity, userCard.userCard.user, from = "chat")
                }
            }
        }
    }

    override fun showData(position: Int, data: Any) {

        val userCard = data as ChatUserCardMessage
        val user = userCard.userCard
        val uid = user.user
        viewBinding?.let {
            ImageLoader.loadAvatar(
                it.avatar, uid, 48,
                isCircle = true,
                borderWidth = 1,
                borderColorResId = R.color.user_info_avatar_border,
            )
            it.nameText.setUser(uid)
            it.contentText.text = user.basicInfo
            it.verifyBinding.verifyText.isSelected = user.verified
            infoAdapter.setItems(user.infoList)
            // After its items are replaced, the nested list is redrawn in full.
            infoAdapter.notifyDataSetChanged()
            ViewUtils.setTag(it.root, data)
        }
    }

}
