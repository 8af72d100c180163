/*
 * A separator row in the conversation list, using view type 3.
 */
package chat.list.item

class SeparatorItem : ConversationItem() {

    override fun getViewType(): Int {
        return 3
    }
}
