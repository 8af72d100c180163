package app.chat.launch

import app.message.sender.ChatMessageSender
import common.collection.CollectionUtils
import w0.b.e0.g

internal class ImagePathsConsumer(private val presenter: FamilyRoomPresenter) :
        g<Array<String>> {
    override fun accept(paths: Array<String>) {
        // If the chat intent has been cleared by then, the paths are dropped silently.
        val chatIntent = presenter.chatIntent ?: return
        val sender = ChatMessageSender.create(chatIntent.mChatToken, chatIntent.chatExtra)
        val imageList = CollectionUtils.toList(paths)
        // Type 1001 goes with imageList; the presenter pairs 1000 with text and 1005 with video.
        sender.type = 1001
        sender.imageList = imageList
        sender.send()
    }
}
