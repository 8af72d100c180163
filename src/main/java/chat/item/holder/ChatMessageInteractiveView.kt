/*
 * Adds tap and long-press handling on the avatar to ChatMessageBaseView rows. Both listeners are
 * shared objects that read the UserMessage the base bind stored on the avatar, so no per-row state
 * is kept here. A tap leads to one of four things: a chat-room user sheet, the user profile, a
 * gift menu, or a family-room user sheet. The choice depends on whether the message has a
 * conversation entity, its chat type and a flag on the group conversation. A long press may post a
 * ChatUserAtEvent for the sender.
 */
package chat.item.holder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.normevo.aiyu.R
import com.obvovik.lanling.event.chat.ChatUserAtEvent
import com.obvovik.lanling.router.Router
import com.obvovik.base.app.App
import app.chat.message.bodies.UserMessage
import app.cache.task.ConversationManager
import app.chatroom.userpanel.UserBottomDialog
import app.util.AppContext
import family.room.dialog.FamilyRoomUserBottomDialog

abstract class ChatMessageInteractiveView<T : UserMessage> : ChatMessageBaseView<T>() {

    private val contentClickListener: View.OnClickListener = ChatItemClickListener.CONTENT_CLICK_LISTENER
    private val contentLongClickListener: View.OnLongClickListener = ChatItemClickListener.CONTENT_LONG_CLICK_LISTENER

    override fun bind(position: Int, itemData: T) {
        super.bind(position, itemData)
    }

    /**
     * avatarView is assigned inside super.createView, so the listeners can only be attached after
     * that call returns.
     */
    override fun createView(layoutInflater: LayoutInflater, parent: ViewGroup): View {
        val baseView = super.createView(layoutInflater, parent)
        avatarView?.let {
            it.setOnClickListener(contentClickListener)
            it.setOnLongClickListener(contentLongClickListener)
        }
        return baseView
    }

    object ChatItemClickListener {
        val CONTENT_CLICK_LISTENER: View.OnClickListener = object : View.OnClickListener {
            override fun onClick(v: View) {
                // A tap acts only when three things hold: a message is stored on the view, the top
                // activity is a FragmentActivity, and the message has a chat token.
                val item = AppContext.getViewData(v) as UserMessage?
                if (item == null) {
                    return
                }
                val activity = App.getInstance().topActivity as? FragmentActivity
                if (activity != null) {
                    val currentChatToken = item.message.chatToken
                    if (currentChatToken != null) {
                        // Only group tokens can grant the gift menu: the conversation is looked up
                        // in ConversationManager by chat id and must exist and report hasFlag(16).
                        val grantedAdmin = if (currentChatToken.isGroup) {
                            val conversation = ConversationManager.getInstance().getConversation(currentChatToken.chatId)
                            conversation != null && conversation.hasFlag(16)
                        } else {
                            false
                        }

                        val conversation = item.conversationEntity
                        // Without a conversation entity, only chat-room messages react, with a
                        // UserBottomDialog given chat_id and user arguments; any other such
                        // message does nothing.
                        if (conversation == null) {
                            if (item.isChatRoom) {
                                val supportFragmentManager = activity.supportFragmentManager
                                val chatId = item.message.chatToken.chatId
                                val user = item.getUser()
                                val bundle = Bundle()
                                bundle.putString("chat_id", chatId)
                                bundle.putSerializable("user", user)
                                val dialog = UserBottomDialog()
                                dialog.arguments = bundle
                                dialog.show(supportFragmentManager, UserBottomDialog.TAG)
                            }
                            return
                        }

                        when {
                            // Single chat is checked first, so grantedAdmin only matters for
                            // messages that are not single chats.
                            item.isSingleChat -> {
                                Router.instance.openUser(activity, item.getUser(), from = "chat")
                            }
                            grantedAdmin -> {
                                // A one-entry menu. DalbeVikConfirmListener ignores which entry
                                // was chosen, so picking it opens the gift sheet.
                                arrayOf(R.string.family_action_send_gift)
                                        .map { AppContext.getString(it) }
                                        .toTypedArray()
                                        .let { items ->
                                            val user = item.getUser()

                                            // The menu appears only when the conversation extra
                                            // holds a non-empty familyId; otherwise the tap does
                                            // nothing.
                                            conversation.getExtra()?.let { extra ->
                                                extra.optString("familyId").takeIf { it.isNotEmpty() }?.let {
                                                    AlertDialog.Builder(activity)
                                                            .setItems(items, DalbeVikConfirmListener(conversation.chatId, it, user))
                                                            .show()
                                                }
                                            }
                                        }

                            }
                            else -> {
                                // The family-room sheet has the same rule: with no non-empty
                                // familyId in the conversation extra, nothing opens.
                                conversation.getExtra()?.let { extra ->
                                    extra.optString("familyId").takeIf { it.isNotEmpty() }?.let {
                                        FamilyRoomUserBottomDialog.show(activity.supportFragmentManager, it, conversation.chatId, item.getUser())
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        val CONTENT_LONG_CLICK_LISTENER: View.OnLongClickListener = object : View.OnLongClickListener {
            // Returns true only when it posts the mention event; a false return leaves the long
            // press unconsumed, so the view may still go on to treat the touch as a click.
            override fun onLongClick(v: View): Boolean {
                val baseItemData = AppContext.getViewData(v) as UserMessage?
                if (baseItemData != null) {
                    // Branch order: a chat-room message with no conversation posts the event; a
                    // message with no conversation otherwise returns false; a single chat returns
                    // false; any other chat posts the event.
                    if (baseItemData.conversationEntity == null && baseItemData.isChatRoom) { // chatroom
                        ChatUserAtEvent(baseItemData.getUser(), true).post()
                        return true
                    } else if (baseItemData.conversationEntity == null) {
                        return false
                    } else if (baseItemData.isSingleChat) {
                        return false
                    } else {
                        ChatUserAtEvent(baseItemData.getUser(), true).post()
                        return true
                    }
                }
                return false
            }
        }
    }
}
