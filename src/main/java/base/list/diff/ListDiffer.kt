package base.list.diff

import android.os.Handler
import android.os.Looper
import androidx.recyclerview.widget.DiffUtil
import app.ui.list.MultiTypeAdapter
import java.util.concurrent.Executors

/**
 * A one-type list adapter whose new lists are diffed against the shown one off the main thread; only the changed
 * rows are then redrawn.
 */
abstract class ListDiffer<T> : MultiTypeAdapter<T>() {

    /** The entries shown now. */
    val list: List<T> get() = items

    val differ = Differ()

    abstract fun createCallback(oldList: MutableList<T>?, newList: MutableList<T>?): DiffCallback<T>

    override fun getDataViewType(index: Int): Int = 0

    /** Diffs submitted lists one after another and applies each result on the main thread. */
    inner class Differ {
        private val main = Handler(Looper.getMainLooper())
        private var generation = 0

        fun submit(update: ListUpdate<T>) {
            val runGeneration = ++generation
            val oldList = ArrayList(items)
            val newList = ArrayList(update.list)
            worker.execute {
                val result = DiffUtil.calculateDiff(createCallback(oldList, newList))
                main.post {
                    if (runGeneration != generation || update.callback?.isCancelled() == true) {
                        return@post
                    }
                    items = newList
                    result.dispatchUpdatesTo(this@ListDiffer)
                    update.callback?.onDiffFinished()
                }
            }
        }
    }

    private companion object {
        val worker = Executors.newSingleThreadExecutor()
    }
}
