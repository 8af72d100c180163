/*
 * Base for conversation list rows: rows sort by comparing per-level sort keys, level 1 first, then
 * level 2 only on a tie.
 */
package chat.list.item

import app.chat.remind.ConversationItemHelper
import app.ui.list.ViewTyped

abstract class ConversationItem : Comparable<ConversationItem>, ViewTyped {

    open val badgeCount: Int
        get() = 0

    /**
     * Level 1 gives key 2 to a single chat with unread messages, else the helper's key for the
     * view type, where !! throws if that type has no entry; all other levels give 0.
     */
    open fun getSortKey(level: Int): Long {
        var sortKey = 0L
        if (level == 1) {
            //Check if single chat item
            if (this is SingleChatItem) {
                if (this.hasUnreadMessages) {
                    sortKey = 2L
                } else {
                    sortKey = ConversationItemHelper.sortKeys[getViewType()]!!
                }
            } else {
                sortKey = ConversationItemHelper.sortKeys[getViewType()]!!
            }
        } else if (level == 2) {
            return 0
        }
        return sortKey
    }

    override fun compareTo(other: ConversationItem): Int {
        var d: Int
        var level = 1
        do {
            val otherKey = other.getSortKey(level)
            val key = getSortKey(level)
            // Descending order: if this key is 5 and the other's is 3, d is -1, so this row sorts
            // first.
            d = when {
                otherKey < key -> {
                    -1
                }
                otherKey == key -> {
                    0
                }
                else -> {
                    1
                }
            }
            // 返回不为0的时候立即，返回而不需要继续比较其它的优先级。
            if (d != 0) {
                break
            }
        } while (++level <= 2)

        return d
    }
}
