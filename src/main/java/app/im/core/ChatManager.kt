package app.im.core

import app.chat.handler.ChatMessageHandler
import im.manager.BaseMessageHandler

/** The IM layer's entry for the chat screens: the handler that sends and receives the user's messages. */
object ChatManager {
    @JvmStatic
    val messageHandler: BaseMessageHandler = ChatMessageHandler
}
