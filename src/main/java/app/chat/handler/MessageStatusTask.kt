/*
 * For a cached message, finds the first Bodies item after it in its chat's list, sets pendingFlag
 * if that item is from self, writes it back and reloads the chat. Nothing happens if the token is
 * invalid, the message is not cached, or no later Bodies item exists. Errors are printed, and the
 * read lock is always released.
 */
package app.chat.handler

import app.chat.paging.MessageCache
import app.chat.message.ChatMessageItem
import app.chat.message.bodies.LocalMediaMessage as Bodies
import common.collection.CollectionUtils
import app.im.model.ChatMessage

class MessageStatusTask(private val message: ChatMessage) : Runnable {
    override fun run() {
        if (MessageCache.instance.isChatTokenValid(message.chatToken)) {
            MessageCache.instance.readLock.lock()
            try {
                val position = MessageCache.instance.findItemPosition(message)
                position?.let { position ->
                    val messageList: MutableList<ChatMessageItem> =
                        CollectionUtils.getOrPut(
                            MessageCache.instance.itemsByChat,
                            message.chatToken.chatId,
                            java.util.ArrayList<ChatMessageItem>()
                        )
                    // The search starts just past the message. For a message at position 4, it
                    // scans from index 5 to the end and stops at the first Bodies item, even one
                    // not from self.
                    val findIndex = position.position + 1
                    for (i in findIndex until messageList.size) {
                        val itemPairAt = messageList[i]
                        if(itemPairAt is Bodies) {
                            if (itemPairAt.isFromSelf) {
                                itemPairAt.pendingFlag = true
                            }
                            messageList[i] = itemPairAt
                            MessageCache.instance.reloadChatItems(message.chatToken.chatId, false, false, -1)
                            break
                        }
                    }
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            } finally {
                MessageCache.instance.readLock.unlock()
            }
        }
    }
}
