package chat.member

import com.obvovik.lanling.feature.chatroom.model.MemberItem
import app.client.base.ui.list.diff.support.DiffCallback
import app.client.base.ui.list.diff.support.MessageListController

class MemberDiffCallbackFactory<T> : MessageListController<MemberItem>() {

    class MemberDiffCallback(oldList: List<MemberItem>, newList: List<MemberItem>) : DiffCallback<MemberItem>(oldList, newList) {

        /**
         * A null old item never matches, so the row is treated as removed and re-added.
         */
        override fun areItemsSame(o: Any?, n: Any?): Boolean {
            val old = o as MemberItem?
            val new = n as MemberItem?
            return if (old == null) false else old.isSameItem(new)
        }

        /**
         * A null old item always counts as changed content.
         */
        override fun areContentsSame(o: Any?, n: Any?): Boolean {
            val old = o as MemberItem?
            val new = n as MemberItem?
            return if (old == null) false else old.isSameItemContent(new)
        }
    }

    override fun createDiffCallback(oldList: List<MemberItem>, newList: List<MemberItem>): DiffCallback<MemberItem> {
        return MemberDiffCallback(oldList, newList)
    }

}
