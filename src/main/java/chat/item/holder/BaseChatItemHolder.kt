package chat.item.holder

import app.chat.message.ChatMessageItem
import app.ui.list.ItemHolder

abstract class BaseChatItemHolder<T : ChatMessageItem> : ItemHolder<T>() {

    /**
     * Subclasses pass this id to the inflater in createView, so it must name a layout resource.
     */
    abstract fun getLayoutId(): Int

    /** Shows the item in the row (the user message rows override it). */
    open fun bind(position: Int, itemData: T) {
    }

    override fun showData(position: Int, itemData: T) = bind(position, itemData)
}
