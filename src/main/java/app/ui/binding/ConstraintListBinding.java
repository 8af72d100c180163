/*
 * Holds a name text, a RecyclerView, a count text and a FrameLayout under a ConstraintLayout root,
 * unchanged and unchecked; getRoot returns the layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public final class ConstraintListBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final TextView nameText;
    public final RecyclerView recyclerList;
    public final TextView countText;
    public final FrameLayout contentFrame;

    /**
     * Order is name, list, count, frame; name and count are both TextViews, so exchanging those
     * two arguments still compiles but swaps the fields.
     */
    public ConstraintListBinding(ConstraintLayout root, TextView name, RecyclerView list, TextView count, FrameLayout frame) {
        this.rootView = root;
        this.nameText = name;
        this.recyclerList = list;
        this.countText = count;
        this.contentFrame = frame;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
