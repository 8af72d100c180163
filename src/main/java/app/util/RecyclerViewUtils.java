/*
 * Makes a RecyclerView a grid: it sets a GridLayoutManager with the given column count and adds an
 * item decoration that spaces each cell by its column. Spacing is turned from dp into pixels once,
 * at setup, and the per-column offsets keep outer edges and gaps between cells alike.
 */
package app.util;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Sets up RecyclerViews.
 */
public final class RecyclerViewUtils {

    private RecyclerViewUtils() {
    }

    /**
     * Lays the list out as a grid of {@code spanCount} columns with {@code horizontalSpacingDp} between columns and
     * {@code verticalSpacingDp} between rows; {@code includeEdge} puts the same spacing around the outside too.
     */
    public static void setupGrid(int spanCount, int horizontalSpacingDp, int verticalSpacingDp, boolean includeEdge,
                                 RecyclerView recyclerView) {
        float density = recyclerView.getResources().getDisplayMetrics().density;
        final int hSpacing = Math.round(horizontalSpacingDp * density);
        final int vSpacing = Math.round(verticalSpacingDp * density);
        recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), spanCount));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                // A view that is not bound or is being removed has no adapter position, so no
                // offsets are set for it here.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                // Counts each item as one column wide.
                int column = position % spanCount;
                if (includeEdge) {
                    // With 3 columns and 12 px, left/right come out 12/4, 8/8 and 4/12, so both
                    // edges are 12 px and each gap is 4+8 or 8+4 = 12 px.
                    outRect.left = hSpacing - column * hSpacing / spanCount;
                    outRect.right = (column + 1) * hSpacing / spanCount;
                    // Only the first row gets top spacing and each row gets bottom spacing, so
                    // rows sit vSpacing apart with vSpacing above and below the grid.
                    if (position < spanCount) {
                        outRect.top = vSpacing;
                    }
                    outRect.bottom = vSpacing;
                } else {
                    // With 3 columns and 12 px, left/right come out 0/8, 4/4 and 8/0: no outer
                    // edges, and each gap is 12 px.
                    outRect.left = column * hSpacing / spanCount;
                    outRect.right = hSpacing - (column + 1) * hSpacing / spanCount;
                    if (position >= spanCount) {
                        outRect.top = vSpacing;
                    }
                }
            }
        });
    }
}
