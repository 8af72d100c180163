package com.app.base.ui.list

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import common.util.ViewUtils

/**
 * Even gaps between the cells of a grid of [spanCount] columns: [horizontalSpacing] dp between columns and
 * [verticalSpacing] dp between rows; with [includeEdge] the outer edges get the same gaps.
 */
class GridSpacingItemDecoration(
    private val spanCount: Int,
    horizontalSpacing: Int,
    verticalSpacing: Int,
    private val includeEdge: Boolean
) : RecyclerView.ItemDecoration() {

    private val hSpace = ViewUtils.dp(horizontalSpacing).toInt()
    private val vSpace = ViewUtils.dp(verticalSpacing).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val column = position % spanCount
        if (includeEdge) {
            outRect.left = hSpace - column * hSpace / spanCount
            outRect.right = (column + 1) * hSpace / spanCount
            if (position < spanCount) outRect.top = vSpace
            outRect.bottom = vSpace
        } else {
            outRect.left = column * hSpace / spanCount
            outRect.right = hSpace - (column + 1) * hSpace / spanCount
            if (position >= spanCount) outRect.top = vSpace
        }
    }
}
