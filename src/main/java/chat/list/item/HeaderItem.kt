/*
 * A header row in the conversation list, using view type 4.
 */
package chat.list.item

class HeaderItem : ConversationItem() {

    override fun getViewType(): Int {
        return 4
    }
}
