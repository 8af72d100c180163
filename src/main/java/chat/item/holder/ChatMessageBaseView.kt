/*
 * Binds the parts every user-message row shares: the avatar, its decoration, the sender name, and
 * two optional badge strips whose values come from keys in the message payload's JSON. createView
 * inflates the subclass layout from getLayoutId and caches its child views in nullable fields, so
 * bind can skip any view a layout leaves out. bind fills the chat-room strip when isChatRoom holds
 * and the family strip when isGroupOrFamily holds, and hides each one otherwise. Objects stored on
 * views with AppContext.setViewData are what the click listeners later read, so bind must run
 * before a tap can act on the current message.
 */
package chat.item.holder

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.normevo.aiyu.R
import com.facebook.drawee.view.SimpleDraweeView
import com.obvovik.lanling.feature.chatroom.model.ChatroomFamily
import com.obvovik.lanling.feature.family.fragment.setting.FamilyRole
import com.obvovik.lanling.feature.view.DecorationLazyLayout
import com.obvovik.lanling.feature.vip.model.VipInfo
import com.obvovik.lanling.router.Router
import com.obvovik.lanling.view.UserAvatarDraweeView
import com.obvovik.lanling.view.text.UserNameTextView
import com.obvovik.lanling.widget.UserSexAgeTextView
import com.obvovik.base.app.App
import app.chat.message.bodies.UserMessage
import app.image.ImageLoader
import platform.core.kit.thread.Dispatcher
import app.util.AppContext
import `in`.srain.cube.request.JsonData

abstract class ChatMessageBaseView<T : UserMessage> : BaseChatItemHolder<T>() {
    /**
     * Shared row views, all null until createView runs, and still null afterwards when the layout
     * lacks the id.
     */
    protected var avatarView: UserAvatarDraweeView? = null
    protected var nameView: UserNameTextView? = null
    protected var decorationLayout: DecorationLazyLayout? = null
    protected var familyExtraInfoLayout: View? = null
    protected var extraInfoLayout: View? = null

    /**
     * Badge views for the family strip, which is filled only for group or family messages.
     */
    protected var sexAgeView: UserSexAgeTextView? = null
    protected var vipIconView: SimpleDraweeView? = null
    protected var familyRoleView: TextView? = null
    protected var familyGenerosityLevelView: TextView? = null

    /**
     * Badge views for the chat-room strip, which is filled only when the message is a chat-room
     * message.
     */
    protected var sexAgeIconView: ImageView? = null // chatroom
    protected var chatroomGenerosityLevelView: TextView? = null
    protected var chatroomVipIconView: SimpleDraweeView? = null
    protected var locationView: TextView? = null
    protected var familyInfoView: TextView? = null

    /**
     * One shared listener instance serves every row, because it takes its ChatroomFamily from the
     * tapped view's data rather than from the holder.
     */
    private val familyClickListener: View.OnClickListener = FamilyInfoClickListener

    /**
     * Each strip hides its container when its flag is false, so a recycled row never keeps badges
     * from the message it showed before.
     */
    override fun bind(position: Int, itemData: T) {
        if (!itemData.isChatRoom) {
            extraInfoLayout?.visibility = View.GONE
            // Clearing the stored family means a tap on a recycled label finds null and opens
            // nothing.
            familyInfoView?.let { AppContext.setViewData(it, null) }
        } else {
            extraInfoLayout?.visibility = View.VISIBLE
            val msgPayload = itemData.message.payload
            val payload = msgPayload.jsonData

            val generosityLevel = payload.optInt("generosity_level")
            val location = payload.optString("location")

            // Here family and vip_icon are read as nested JSON objects, while the family branch
            // below parses vip_icon from a string.
            val family = ChatroomFamily(payload.optJson("family"))
            val vipIcon = VipInfo(payload.optJson("vip_icon"))

            // The family label is shown only when the family id is non-empty, but its text is set
            // either way.
            familyInfoView?.visibility = if (family.id.isNullOrEmpty()) {
                View.GONE
            } else {
                View.VISIBLE
            }
            familyInfoView?.text = AppContext.getString(R.string.chatroom_message_family_name, family.name)

            // A level of 0 hides the badge; for example, level 12 shows as "Lv.12".
            chatroomGenerosityLevelView?.visibility = if (generosityLevel == 0) {
                View.GONE
            } else {
                View.VISIBLE
            }
            chatroomGenerosityLevelView?.text = "Lv.$generosityLevel"

            // The sex is carried by the icon's selected state (selected when male), so its look
            // comes from the view's drawable states.
            sexAgeIconView?.isSelected = itemData.getUser().isMale

            if (location.isNullOrEmpty()) {
                locationView?.visibility = View.GONE
            } else {
                locationView?.visibility = View.VISIBLE
                locationView?.text = location
            }

            chatroomVipIconView?.visibility = if (vipIcon.icon.isNullOrEmpty()) {
                View.GONE
            } else {
                View.VISIBLE
            }
            // The image load is requested even when the icon has just been hidden.
            ImageLoader.load(chatroomVipIconView, vipIcon.imageLoadParamWithIcon)
            // Stores the family for FamilyInfoClickListener, which opens that family's chat room
            // on tap.
            familyInfoView?.let { AppContext.setViewData(it, family) }
        }

        // group or family messages
        if (!itemData.isGroupOrFamily) {
            familyExtraInfoLayout?.visibility = View.GONE
        } else {
            familyExtraInfoLayout?.visibility = View.VISIBLE
            val user = itemData.getUser()
            val msgPayload = itemData.message.payload
            val payload = msgPayload.jsonData

            // The level is read as a string with "1" as the default, so a message without the key
            // shows "Lv.1", while "0" or an empty value hides the badge.
            val level = payload.optString("generosity_level", "1")
            val roleName = payload.optString("role", FamilyRole.NONE.roleName)
            val age = payload.optString("age", "") ?: ""

            val vipIconJsonData = JsonData.create(payload.optString("vip_icon", ""))
            val vipIcon = VipInfo(vipIconJsonData)

            if (TextUtils.isEmpty(level) || level.toInt() == 0) {
                familyGenerosityLevelView?.visibility = View.GONE
            } else {
                familyGenerosityLevelView?.visibility = View.VISIBLE
                familyGenerosityLevelView?.text = "Lv." + level
            }

            // Visibility depends on iconWithTip, but the load uses imageLoadParamWithIcon.
            if (vipIcon.iconWithTip.isNullOrBlank()) {
                vipIconView?.visibility = View.GONE
            } else {
                vipIconView?.visibility = View.VISIBLE
                ImageLoader.load(vipIconView, vipIcon.imageLoadParamWithIcon)
            }
            sexAgeView?.bind(user, age)

            // The role view is shown first so that a view hidden by an earlier row comes back;
            // only the else branch hides it again, which covers NONE and any unknown role.
            familyRoleView?.visibility = View.VISIBLE
            when (roleName) {
                FamilyRole.OWNER.roleName -> {
                    familyRoleView?.setBackgroundResource(R.drawable.chat_family_role_owner_background)
                    familyRoleView?.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.family_role_owner_icon, 0, 0, 0)
                    familyRoleView?.setText(R.string.family_role_owner)
                    familyRoleView?.setTextColor(AppContext.getColor(R.color.family_role_owner))
                }
                FamilyRole.CO_OWNER.roleName -> {
                    familyRoleView?.setBackgroundResource(R.drawable.chat_family_role_co_owner_background)
                    familyRoleView?.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.family_role_co_owner_icon, 0, 0, 0)
                    familyRoleView?.setText(R.string.family_role_co_owner)
                    familyRoleView?.setTextColor(AppContext.getColor(R.color.family_role_co_owner))
                }
                FamilyRole.GUEST.roleName -> {
                    familyRoleView?.setBackgroundResource(R.drawable.chat_family_role_guest_background)
                    // The guest style clears the start drawable so that a recycled view doesn't
                    // keep an owner or co-owner icon.
                    familyRoleView?.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                    familyRoleView?.setText(R.string.family_role_guest)
                    familyRoleView?.setTextColor(AppContext.getColor(R.color.colorPrimaryText))
                }
                else -> {
                    familyRoleView?.visibility = View.GONE
                }
            }
        }

        avatarView?.let {
            ImageLoader.load(it, itemData.avatarParam)
        }
        val avatarDecorationKey = itemData.message.payload.jsonData.optString("avatarDecorationKey", "")

        // A blank key uses INVISIBLE rather than GONE, so the decoration still keeps its space
        // around the avatar.
        if (avatarDecorationKey.isNullOrBlank()) {
            decorationLayout?.visibility = View.INVISIBLE
        } else {
            decorationLayout?.visibility = View.VISIBLE
            decorationLayout?.let {
                // Inflating or loading the decoration is posted through Dispatcher.post instead of
                // running inside bind.
                Dispatcher.post {
                    it.inflateOrLoadAsync(avatarDecorationKey)
                }
            }
        }

        // The whole message is stored on the avatar; the avatar click listeners in the subclasses
        // read it back from there.
        avatarView?.let { AppContext.setViewData(it, itemData) }
        // Single chats hide the sender name; every other chat shows senderRemark.
        if (itemData.isSingleChat) {
            nameView?.visibility = View.GONE
        } else {
            nameView?.visibility = View.VISIBLE
            nameView?.text = itemData.senderRemark
        }
    }

    override fun createView(layoutInflater: LayoutInflater, parent: ViewGroup): View {
        // attachToRoot is false, so the parent does not receive the view here; the caller adds the
        // returned view.
        return layoutInflater.inflate(getLayoutId(), parent, false).apply {
            avatarView = findViewById(R.id.chat_message_avatar)
            decorationLayout = findViewById(R.id.chat_message_avatar_decorate)
            nameView = findViewById(R.id.chat_message_name)
            familyExtraInfoLayout = findViewById(R.id.user_family_extra_info_layout)
            extraInfoLayout = findViewById(R.id.chatroom_user_extra_info)

            sexAgeView = findViewById(R.id.sex_and_age)
            vipIconView = findViewById(R.id.user_vip_icon)
            familyRoleView = findViewById(R.id.user_family_role)
            familyGenerosityLevelView = findViewById(R.id.user_family_generosity_level)
            chatroomGenerosityLevelView = findViewById(R.id.chatroom_user_generosity_level)
            sexAgeIconView = findViewById(R.id.chatroom_user_sex_and_age)
            locationView = findViewById(R.id.chatroom_user_location_desc)
            chatroomVipIconView = findViewById(R.id.chatroom_user_vip_icon)
            familyInfoView = findViewById(R.id.chatroom_message_family_info)

            // Registered once per inflated view; bind only changes the family stored on the view,
            // not the listener.
            familyInfoView?.let { AppContext.setViewClickListener(it, familyClickListener) }
        }
    }

    /**
     * Does nothing when no family is stored or there is no top activity; otherwise it opens the
     * family's chatId with the source "chatroom".
     */
    private object FamilyInfoClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            val family = AppContext.getViewData(v) as ChatroomFamily?

            family?.let {
                App.getInstance().topActivity?.let { activity ->
                    Router.instance.openChatRoom(activity, it.chatId, "chatroom")
                }
            }
        }
    }
}
