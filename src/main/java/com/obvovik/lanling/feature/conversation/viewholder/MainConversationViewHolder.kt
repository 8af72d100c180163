package com.obvovik.lanling.feature.conversation.viewholder

import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.annotation.NonNull
import androidx.appcompat.app.AlertDialog
import androidx.emoji.widget.EmojiTextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import common.util.ViewUtils as AppContext
import app.cache.task.ConversationManager
import app.data.UserData
import app.data.UserManager
import profile.userinfo.UserCardItem
import app.main.ui.feature.conversation.action.ClearConversationsListener
import app.main.ui.feature.conversation.action.ReadAllUnreadListener
import chat.list.item.SingleChatItem
import app.image.ImageLoader
import app.text.EmojiTextHelper
import app.time.format.TimeFormatter
import com.normevo.aiyu.R
import com.obvovik.base.app.App
import com.obvovik.base.event.UserDecorateIconUpdateEvent
import com.obvovik.base.model.UserOnlineWarp
import com.obvovik.lanling.feature.chat.model.relationship.Intimacy
import com.obvovik.lanling.feature.view.DecorationLayout
import com.obvovik.lanling.feature.view.weight.dialog.LanLingNormalDialog
import com.obvovik.lanling.log.AppLogClient
import com.obvovik.lanling.router.Router
import com.obvovik.lanling.view.UserAvatarDraweeView
import com.obvovik.lanling.view.text.UserNameTextView
import app.util.log.LogEvent
import app.ui.list.ViewTypeAdapter
import app.ui.list.ItemHolder

class MainConversationViewHolder : ItemHolder<Any>() {

    private lateinit var mIcon: UserAvatarDraweeView
    private lateinit var avatarDecoration: DecorationLayout
    private lateinit var mName: UserNameTextView
    private lateinit var mIntimacyView: TextView
    private lateinit var mOfficialIcon: TextView
    private lateinit var mUnreadCount: TextView
    private lateinit var mOnlineIcon: ImageView
    private lateinit var mDesc: EmojiTextView
    private lateinit var mTime: TextView
    private lateinit var mSymbolRecyclerView : RecyclerView
    private var symbolAdapter: ViewTypeAdapter<UserCardItem>? = null

    override fun createView(layoutInflater: LayoutInflater, parent: ViewGroup): View {
        val root = layoutInflater.inflate(R.layout.main_conversation_item, parent, false)
        mIcon = root.findViewById(R.id.icon)
        avatarDecoration = root.findViewById(R.id.avatar_decoration)
        mName = root.findViewById(R.id.name)
        mIntimacyView = root.findViewById(R.id.intimacy)
        mOfficialIcon = root.findViewById(R.id.official_icon)
        mUnreadCount = root.findViewById(R.id.unread_count)
        mDesc = root.findViewById(R.id.desc)
        mTime = root.findViewById(R.id.time)
        mOnlineIcon = root.findViewById(R.id.icon_online)
        mSymbolRecyclerView = root.findViewById(R.id.symbols)
        AppContext.setOnClick(root, sOnItemClickListener)
        root.setOnLongClickListener(onLongClickListener)

        return root
    }

    override fun showData(position: Int, data: Any) {
        val item = data as SingleChatItem
        ImageLoader.load(mIcon, item.avatarParam)
        val user = item.user
        // the decoration view keeps its user under this tag key until the decoration update arrives
        avatarDecoration.setTag(687865856, user)
        UserDecorateIconUpdateEvent(user).postSticky()
        mName.setUser(user)
        // For non-single conversations, the conversation name is written after the user is
        // assigned, so it is the last text set on the name view.
        if (!item.isSingle) {
            mName.text = item.entity.conversationName
        }
        // Intimacy is shown only at or above the minimum visible total, but its text is always
        // filled in.
        mIntimacyView.visibility =
            if (item.intimacy.totalNum >= Intimacy.minVisibleTotalNum()) View.VISIBLE else View.GONE
        mIntimacyView.text =
            AppContext.getString(R.string.main_conversation_single_chat_intimacy, item.intimacy.totalNum)
        mOfficialIcon.visibility =
            if (UserData.instance.isSystemUser(user.uid)) View.VISIBLE else View.GONE
        mDesc.text = EmojiTextHelper.process(item.lastContent.text.toString(), 0)
        val color = item.lastContent.color
        // A color of -1 falls back to the secondary text color; any other value is applied as is.
        mDesc.setTextColor(if (color == -1) AppContext.getColor(R.color.colorSecondaryText) else color)
        mTime.text =
            if (TextUtils.isEmpty(item.lastContent.text)) "" else TimeFormatter.formatChatTime(item.entity.lastUpdateTime)
        // Conversations with unread messages get the lighter background.
        mCurrentView.setBackgroundColor(if (item.hasUnreadMessages) AppContext.getColor(R.color.colorBackgroundLight) else AppContext.getColor(R.color.colorBackground))
        // Only the NIM vendor status counts; a missing map entry or status hides the online icon.
        val onlineStat = UserManager.instance.onlineMap[user.uid]?.statusMap?.get(UserOnlineWarp.VendorNameEnum.NIM)
        mOnlineIcon.visibility =
            if (onlineStat?.status === UserOnlineWarp.OnlineStatusEnum.ONLINE) View.VISIBLE else View.GONE
        // A fresh adapter is built on every bind, so symbols from a previously bound item never
        // carry over to a recycled view.
        symbolAdapter = ViewTypeAdapter<UserCardItem>().apply {
            addHolderCreator(
                0,
                null,
                ConversationSymbolViewHolder::class.java, 3
            )
        }
        mSymbolRecyclerView.adapter = symbolAdapter
        // The symbol list is hidden when the item has no symbols.
        mSymbolRecyclerView.visibility =
            if (AppContext.isEmpty(item.symbols)) View.GONE else View.VISIBLE
        symbolAdapter?.setItems(item.symbols)
        symbolAdapter?.notifyDataSetChanged()

        // The shared static click listeners read the item back from the view, so it must be stored
        // on every bind.
        AppContext.setTagData(mCurrentView, item)
        val unreadCountNum = item.entity.unreadCount
        if (unreadCountNum > 0) {
            mUnreadCount.visibility = View.VISIBLE
            // Counts above 99 are capped for display: 100 shows "99+", while 99 shows "99".
            mUnreadCount.text = if (unreadCountNum > 99) "99+" else unreadCountNum.toString()
        } else {
            mUnreadCount.visibility = View.GONE
        }
    }

    companion object {

        /**
         * One listener is shared by all holders, and it does nothing if the view carries no item.
         */
        val sOnItemClickListener: (View) -> Unit =
            { v: View ->
                val item = AppContext.getTagData(v) as SingleChatItem?
                if (item != null) {
                    // the helper account opens the helper page instead of a chat
                    Router.instance.openChat("", item.entity.chatId,
                        if (item.entity.toUid == "99996") "helper" else "chat")
                }
            }

        val onLongClickListener = ConversationLongClickListener

        object ConversationLongClickListener : View.OnLongClickListener {

            override fun onLongClick(v: View): Boolean {
                // Returning false without a top activity or item leaves the long press unconsumed.
                val activity = App.getInstance().topActivity ?: return false
                val chatItem = AppContext.getTagData(v) as SingleChatItem? ?: return false
                val hasUnreadMessages = chatItem.hasUnreadMessages
                val actions = arrayOf(
                    AppContext.getString(if (hasUnreadMessages) R.string.main_conversation_action_remove_from_top
                    else R.string.main_conversation_action_stick_on_top),
                    AppContext.getString(R.string.main_conversation_action_delete_conversation),

                    AppContext.getString(R.string.main_conversation_action_read_all_unread_title),
                    AppContext.getString(R.string.main_conversation_action_delete_all_conversation)
                )
                val builder = AlertDialog.Builder(v.context)
                val titleView = activity.layoutInflater.inflate(R.layout.dialog_custom_title_layout, null)
                val name = titleView.findViewById<UserNameTextView>(R.id.name)
                name.text = chatItem.user.name
                builder.setCustomTitle(titleView)
                val adapter = ActionItemAdapter(activity, actions, activity, R.layout.dialog_custom_item_layout, actions)
                val dialogClickListener = ActionDialogClickListener(chatItem,
                    hasUnreadMessages,
                    activity)
                builder.setAdapter(adapter, dialogClickListener)
                builder.show()
                return true
            }

            class ActionItemAdapter(private val activity: FragmentActivity,
                                    private val items: Array<String>,
                                    context: Context,
                                    @LayoutRes resource: Int,
                                    @NonNull objects: Array<String>) : ArrayAdapter<String>(context, resource, objects)

            class ActionDialogClickListener(private val chatItem: SingleChatItem,
                                            private val hasUnreadMessages : Boolean,
                                            private val activity : FragmentActivity) : DialogInterface.OnClickListener {

                override fun onClick(dialog: DialogInterface, which: Int) {
                    // These indices follow the order of the actions array in onLongClick (0 top, 1
                    // delete, 2 read all, 3 delete all); reordering one without the other triggers
                    // the wrong action.
                    when (which) {
                        0 -> ConversationManager.instance.run {
                            val chatId = chatItem.entity.chatId
                            // The first action toggles pinning: when the item has unread messages
                            // the label reads "remove from top" and the time is reset to 0,
                            // otherwise it is pinned with the current time.
                            val time = if (hasUnreadMessages) 0L else System.currentTimeMillis()
                            // The conversation is loaded first, and the time is updated only
                            // inside the callback once it is available.
                            loadConversationThen(chatId) { updateLastUpdateTime(chatId, time) }
                        }
                        1 -> ConversationManager.instance.run {
                            deleteConversation(chatItem.entity.chatId)
                            val entity = chatItem.entity
                            // The entity fields are still read from the held chat item, so they
                            // can be logged after the delete call.
                            val logData = LogEvent("deleteConversation")
                            logData.put("action", "singleDelete")
                            logData.put("chatId", entity.chatId)
                            logData.put("toUid", entity.toUid)
                            logData.put("conversationType", entity.type)
                            logData.put("status", entity.status)
                            logData.put("conversationName", entity.conversationName)
                            AppLogClient.instance.log(logData)
                        }
                        // Marking everything read and clearing all conversations go through a
                        // confirmation dialog, while pin and single delete act immediately.
                        2 -> {
                            LanLingNormalDialog.show(activity.supportFragmentManager,
                                AppContext.getString(R.string.main_conversation_action_read_all_unread_title),

                                AppContext.getString(R.string.main_conversation_action_read_all_unread_msg_dialog_message),
                                AppContext.getString(R.string.action_cancel),
                                AppContext.getString(R.string.action_confirm),
                                ReadAllUnreadListener())
                        }
                        3 -> {
                            LanLingNormalDialog.show(activity.supportFragmentManager,
                                AppContext.getString(R.string.main_conversation_action_delete_all_conversation),
                                "将清空消息列表所有会话",
                                AppContext.getString(R.string.action_cancel),
                                AppContext.getString(R.string.action_confirm),
                                ClearConversationsListener())
                        }
                    }
                }
            }
        }
    }
}
