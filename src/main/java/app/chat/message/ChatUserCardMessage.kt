package app.chat.message

import app.im.model.ChatMessage
import profile.userinfo.UserProfileInfo

/** The peer's profile card at the top of a chat (view type 12), from the message's "userCard" attr. */
class ChatUserCardMessage(message: ChatMessage) : ChatMessageItem(message) {

    val userCard: UserProfileInfo = UserProfileInfo(attrs.optJson("userCard"))

    override fun getViewType(): Int = 12
}
