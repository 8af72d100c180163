/*
 * A loading row in the conversation list, using view type 5.
 */
package chat.list.item

class LoadingItem : ConversationItem() {

    override fun getViewType(): Int {
        return 5
    }
}
