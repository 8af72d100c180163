/*
 * Holds a title TextView, a RecyclerView and a second TextView under a ConstraintLayout root,
 * stored unchanged; getRoot returns the layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public final class ConstraintRecyclerTextBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final TextView titleText;
    public final RecyclerView itemList;
    public final TextView moreText;

    /**
     * Order is title, list, more; title and more are both TextViews, so misordering them compiles
     * but swaps titleText and moreText.
     */
    public ConstraintRecyclerTextBinding(ConstraintLayout root, TextView title, RecyclerView list, TextView more) {
        this.rootView = root;
        this.titleText = title;
        this.itemList = list;
        this.moreText = more;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
