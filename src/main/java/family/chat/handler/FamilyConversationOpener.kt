/*
 * Opens the family page for a chat once its history load completes, reading the family id from the
 * cached conversation's extra data.
 */
package family.chat.handler

import com.obvovik.lanling.router.Router
import app.cache.task.ConversationManager
import io.reactivex.functions.Action

class FamilyConversationOpener(private val chatId: String) : Action {
    override fun run() {
        // Nothing opens when no conversation is cached for chatId.
        val conversation = ConversationManager.getInstance().getConversation(chatId) ?: return
        val familyId = conversation.extra.optString("familyId")
        Router.instance.openFamily(chatId, familyId, "family")
    }
}
