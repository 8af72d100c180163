package app.chat.message.bodies

import app.cache.task.TaskCache
import app.chat.message.ChatMessageItem
import app.data.UserManager
import app.cache.task.ConversationManager
import app.entity.Conversation
import app.im.model.ChatMessage
import app.im.MessageType
import image.AvatarParam
import com.obvovik.base.model.User

/**
 * 功能：带用户信息
 */
abstract class UserMessage(message: ChatMessage) : ChatMessageItem(message) {

    // 0 for type 5, 1 for a non-biz message in a task conversation, 3 for type 8, else 2
    val bubbleType = when {
        // Checked in order, so type 5 gives 0 even in a task conversation, and type 8 gives 3 only
        // when line two did not match.
        message.type == 5 -> 0
        MessageType.BIZ_MESSAGE_TYPES.contains(message.type).not() && TaskCache.instance.conversationIds.contains(message.conversation) -> 1
        message.type == 8 -> 3
        else -> 2
    }

    /**
     * Read by senderRemark and avatarParam each time a row shows them: a sender not met before fills in later.
     */
    val sender = UserManager.UnreadTracker.getUser(message.senderUid)
    val senderRemark get() = getUser().remark

    open fun getUser(): User {
            return sender
        }

    val avatarParam get() = AvatarParam.AvatarParamBuilder().apply {
        setUser(getUser(), 40)
    }.build()

    abstract val layoutId: Int

    /** The conversation of the message's chat; null for a chat room's messages, which have none. */
    val conversationEntity: Conversation? = ConversationManager.getInstance().getConversation(message.chatId)

    /** A chat room's message: no conversation and no peer. */
    val isChatRoom: Boolean = conversationEntity == null && message.chatToken.isGroup

    val isGroupOrFamily: Boolean = conversationEntity?.type == "GROUP" || conversationEntity?.type == "FAMILY"

    val isSingleChat: Boolean = !isChatRoom && !isGroupOrFamily

    /** The send state as the row shows it: 1 sending, 2 failed, 0 sent or received. */
    val sendViewType: Int
        get() = when (message.state) {
            ChatMessage.STATE_SENDING -> if (message.isFromSelf()) 1 else 0
            ChatMessage.STATE_FAILED -> 2
            else -> 0
        }

    /**
     * The layout id is also the adapter view type.
     */
    override fun getViewType(): Int {
        return layoutId
    }
}
