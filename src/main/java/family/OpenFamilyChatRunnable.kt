/*
 * Rx completion action that hides the fragment's loading, then opens the family through Router
 * using the cached conversation for familyId.
 */
package family

import app.cache.task.ConversationManager
import com.obvovik.lanling.router.Router
import io.reactivex.functions.Action

class OpenFamilyChatRunnable(private val family: FamilyFragment, private val familyId: String) : Action {

    override fun run() {
        family.dismissLoading()
        // If no conversation is cached for this id, nothing is opened.
        val conversation = ConversationManager.getInstance().getConversation(familyId) ?: return
        val familyId1 = conversation.extra.optString("familyId")
        Router.instance.openFamily(familyId, familyId1, "family")
    }
}
