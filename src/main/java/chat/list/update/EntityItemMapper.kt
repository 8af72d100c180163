/*
 * Maps stored conversations to list rows by type, and marks a shared flag whenever a family
 * conversation appears.
 */
package chat.list.update

import app.entity.Conversation
import chat.list.item.ConversationItem
import chat.list.item.FamilyChatItem
import chat.list.item.SingleChatItem
import kotlin.jvm.internal.Ref
import io.reactivex.functions.Function

class EntityItemMapper(private val familyFound: Ref.BooleanRef) : Function<Conversation, ConversationItem?> {

    @Throws(Exception::class)
    override fun apply(entity: Conversation): ConversationItem? {
        // Unknown types return null; the flag is only ever set to true here, never reset.
        return when (entity.type) {
            "SINGLE" -> SingleChatItem(entity)
            "FAMILY" -> {
                familyFound.element = true
                FamilyChatItem(entity)
            }
            else -> {
                null
            }
        }
    }
}
