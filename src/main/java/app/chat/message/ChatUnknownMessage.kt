package app.chat.message

import app.im.model.ChatMessage
import com.normevo.aiyu.R
import common.util.ViewUtils

/** A message of a type this app can't show (view type 0): a notice asking to update the app. */
class ChatUnknownMessage(message: ChatMessage) : ChatMessageItem(message) {

    val unknownText: String = ViewUtils.getString(R.string.chat_message_unknown)

    override fun getViewType(): Int = 0
}
