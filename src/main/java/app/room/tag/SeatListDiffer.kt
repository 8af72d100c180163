/*
 * Supplies list diffing for seats by handing item identity and content checks to SeatInfo's own
 * comparisons.
 */
package app.room.tag

import base.list.diff.DiffCallback
import base.list.diff.ListDiffer
import com.obvovik.lanling.feature.room.model.SeatInfo

class SeatListDiffer: ListDiffer<SeatInfo>() {
    override fun createCallback(
        oldList: MutableList<SeatInfo>?,
        newList: MutableList<SeatInfo>?
    ): DiffCallback<SeatInfo> = SeatDiffCallback(
        oldList, newList
    )

    class SeatDiffCallback(oldList: MutableList<SeatInfo>?, newList: MutableList<SeatInfo>?) :
        DiffCallback<SeatInfo>(oldList, newList) {
        // A null first item never matches, so both checks return false instead of throwing. A null
        // second item is passed on to SeatInfo as it is.
        override fun areSameItems(o1: Any?, o2: Any?): Boolean =
            (o1 as SeatInfo?)?.isSameItem(o2 as SeatInfo?) ?: false

        override fun areSameContents(o1: Any?, o2: Any?): Boolean =
            (o1 as SeatInfo?)?.isSameItemContent(o2 as SeatInfo?) ?: false

    }

}
