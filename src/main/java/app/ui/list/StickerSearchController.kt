package app.ui.list

import android.app.Activity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Pages the found-sticker row: when it is scrolled near its end and the last search said more
 * can be had, [loadMoreListener] is asked for the next page, once until that page arrives.
 */
class StickerSearchController(
    val activity: Activity,
    val adapter: RecyclerView.Adapter<*>,
    val layoutManager: LinearLayoutManager
) : RecyclerView.OnScrollListener() {

    /** Asked to load the next page. */
    var loadMoreListener: Runnable? = null

    private var hasMore = false
    private var loading = false

    /** A page arrived: [isEmpty] when it held nothing, [hasMore] when another can be asked for. */
    fun onLoaded(isEmpty: Boolean, hasMore: Boolean) {
        loading = false
        this.hasMore = hasMore && !isEmpty
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (!hasMore || loading || activity.isDestroyed) return
        if (layoutManager.findLastVisibleItemPosition() >= adapter.itemCount - 3) {
            loading = true
            loadMoreListener?.run()
        }
    }
}
