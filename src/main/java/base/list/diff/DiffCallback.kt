package base.list.diff

import androidx.recyclerview.widget.DiffUtil

/**
 * Compares an adapter's old and new lists for DiffUtil; subclasses say when two entries are the same entry and
 * when they also look the same.
 */
abstract class DiffCallback<T>(val oldList: MutableList<T>?, val newList: MutableList<T>?) : DiffUtil.Callback() {

    abstract fun areSameItems(o1: Any?, o2: Any?): Boolean

    abstract fun areSameContents(o1: Any?, o2: Any?): Boolean

    override fun getOldListSize(): Int = oldList?.size ?: 0

    override fun getNewListSize(): Int = newList?.size ?: 0

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        areSameItems(oldList?.get(oldItemPosition), newList?.get(newItemPosition))

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        areSameContents(oldList?.get(oldItemPosition), newList?.get(newItemPosition))
}
