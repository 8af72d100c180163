/*
 * Supplies the list differ with a callback that compares old and new member lists. createCallback
 * builds a fresh MemberDiffCallback for each pair of lists, and that callback leaves identity to
 * isSameItem and content to isSameItemContent on the old item.
 */
package chat.member

import com.obvovik.lanling.feature.chatroom.model.MemberItem
import base.list.diff.DiffCallback
import base.list.diff.ListDiffer as MessageListController

class MemberDiffCallbackFactory<T> : MessageListController<MemberItem>() {

    class MemberDiffCallback(oldList: MutableList<MemberItem>?, newList: MutableList<MemberItem>?) : DiffCallback<MemberItem>(oldList, newList) {

        override fun areSameItems(o: Any?, n: Any?): Boolean {
            val old = o as MemberItem?
            val new = n as MemberItem?
            return if (old == null) false else old.isSameItem(new)
        }

        override fun areSameContents(o: Any?, n: Any?): Boolean {
            val old = o as MemberItem?
            val new = n as MemberItem?
            return if (old == null) false else old.isSameItemContent(new)
        }
    }

    override fun createCallback(oldList: MutableList<MemberItem>?, newList: MutableList<MemberItem>?): DiffCallback<MemberItem> {
        return MemberDiffCallback(oldList, newList)
    }

}
