/*
 * Continues a chat history fetch: each batch received starts a new fetch from that batch's
 * nextTime up to the same fixed end time, now.
 */
package family.chat.handler

import im.history.HistoryBatch
import io.reactivex.functions.Consumer

class FamilyChatLoadAction(private val chatId: String, private val now: Long) : Consumer<Any> {
    override fun accept(it: Any?) {
        val batch = it as HistoryBatch
        FamilyListPresenter.loadChatHistory(chatId, batch.nextTime, now)
    }
}
