package app.chat.message.bodies

import app.cache.task.TaskCache
import app.chat.message.ChatMessageItem
import app.data.UserManager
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
     * Must stay above senderRemark and avatarParam, which read user during construction.
     */
    val sender = UserManager.UnreadTracker.getUser(message.senderUid)
    val senderRemark = user.remark

    open val user: User
        get() {
            return sender
        }

    val avatarParam = AvatarParam.AvatarParamBuilder().apply {
        setUser(user, 40)
    }.build()

    abstract val layoutId: Int

    /**
     * The layout id is also the adapter view type.
     */
    override fun getViewType(): Int {
        return layoutId
    }
}
