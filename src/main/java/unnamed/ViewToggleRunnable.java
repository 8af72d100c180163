/*
 * Runnable that swaps which of two views is shown: kind 0 hides the plain view and shows the
 * recycler view, kind 1 does the reverse, and any other kind throws a NullPointerException.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ViewToggleRunnable
        implements Runnable {
    // 0 shows the list, 1 shows the other view.
    public final int kind;
    public final Object view;
    public final Object recyclerView;

    public ViewToggleRunnable(int kind, Object view, Object recyclerView) {
        this.kind = kind;
        this.view = view;
        this.recyclerView = recyclerView;
    }

    @Override
    public final void run() {
        // Visibility 8 is View.GONE and 0 is View.VISIBLE, so after either branch only one of the
        // two views is shown and takes space.
        int kind = this.kind;
        if (kind != 0) {
            if (kind != 1) {
                throw null;
            }
            ((View) this.view).setVisibility(0);
            ((RecyclerView) this.recyclerView).setVisibility(8);
        } else {
            ((View) this.view).setVisibility(8);
            ((RecyclerView) this.recyclerView).setVisibility(0);
        }
    }
}
