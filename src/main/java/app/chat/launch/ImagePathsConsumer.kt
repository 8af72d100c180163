/*
 * Receives the filtered image path array on the main thread and sends all of the paths as one
 * message of type 1001, using the presenter's chat token and extra. If the presenter has no chat
 * intent yet, the paths are dropped.
 */
package app.chat.launch

import app.message.sender.ChatMessageSender
import common.collection.CollectionUtils
import io.reactivex.functions.Consumer

internal class ImagePathsConsumer(private val presenter: FamilyRoomPresenter) :
        Consumer<Array<String>> {
    override fun accept(paths: Array<String>) {
        val chatIntent = presenter.chatIntent ?: return
        val sender = ChatMessageSender.create(chatIntent.chatToken, chatIntent.chatExtra)
        val imageList = CollectionUtils.asList(*paths)
        sender.setMsgType(1001)
        sender.imageList = imageList
        sender.send()
    }
}
