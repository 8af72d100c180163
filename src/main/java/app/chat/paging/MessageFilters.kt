package app.chat.paging

import app.chat.message.ChatMessageItem
import app.im.model.ChatMessage
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate

/** Keeps the messages the cache shows as items. */
class CanShowToListFilter(private val cache: MessageCache) : Predicate<ChatMessage> {
    override fun test(message: ChatMessage): Boolean = cache.isMessageShowable(cache, message)
}

/** Makes a message's list item with the given factory. */
class MapToItems(private val factory: (ChatMessage) -> ChatMessageItem) : Function<ChatMessage, ChatMessageItem> {
    override fun apply(message: ChatMessage): ChatMessageItem = factory(message)
}

/** Keeps items the chat's cached list does not hold yet. */
class ItemFilter(private val cache: MessageCache) : Predicate<ChatMessageItem> {
    override fun test(item: ChatMessageItem): Boolean = cache.isNewItem(item)
}
