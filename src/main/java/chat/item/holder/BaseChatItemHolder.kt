package chat.item.holder

import app.chat.message.ChatMessageItem
import app.ui.list.ItemHolder

abstract class BaseChatItemHolder<T : ChatMessageItem> : ItemHolder<T>() {

    /**
     * Subclasses pass this id to the inflater in createView, so it must name a layout resource.
     */
    abstract fun getLayoutId(): Int
}
