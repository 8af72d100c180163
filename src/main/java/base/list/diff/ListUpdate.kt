package base.list.diff

/** A new list for a [ListDiffer], with the callback told how its diff went. */
class ListUpdate<T>(val list: List<T>, val callback: DiffCallback?) {

    /** Told how a submitted list's diff went. */
    open class DiffCallback {
        /** Asked before the diff is applied: true drops this update. */
        open fun isCancelled(): Boolean = false

        /** The new list is shown. */
        open fun onDiffFinished() {}
    }

    companion object {
        @JvmStatic
        fun <T> create(list: List<T>, callback: DiffCallback?): ListUpdate<T> = ListUpdate(list, callback)
    }
}
