package app.ui.list

import android.content.res.Resources
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Even gaps between the cells of a grid of [spanCount] columns: [horizontalSpacingDp] between columns and
 * [verticalSpacingDp] between rows, and the same around the grid's edges when [includeEdge] is true. The column
 * count may change after the list is shown (a user panel sets it to its number of actions).
 */
class SpacingItemDecoration(
    var spanCount: Int,
    horizontalSpacingDp: Float,
    verticalSpacingDp: Float,
    private val includeEdge: Boolean
) : RecyclerView.ItemDecoration() {

    /** Whole-dp spacings. */
    constructor(spanCount: Int, horizontalSpacingDp: Int, verticalSpacingDp: Int, includeEdge: Boolean) :
        this(spanCount, horizontalSpacingDp.toFloat(), verticalSpacingDp.toFloat(), includeEdge)

    private val horizontal = (horizontalSpacingDp * Resources.getSystem().displayMetrics.density).toInt()
    private val vertical = (verticalSpacingDp * Resources.getSystem().displayMetrics.density).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position < 0) {
            return
        }
        val column = position % spanCount
        if (includeEdge) {
            outRect.left = horizontal - column * horizontal / spanCount
            outRect.right = (column + 1) * horizontal / spanCount
            if (position < spanCount) {
                outRect.top = vertical
            }
            outRect.bottom = vertical
        } else {
            outRect.left = column * horizontal / spanCount
            outRect.right = horizontal - (column + 1) * horizontal / spanCount
            if (position >= spanCount) {
                outRect.top = vertical
            }
        }
    }
}
