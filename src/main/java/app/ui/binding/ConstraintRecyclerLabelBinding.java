/*
 * Pairs a RecyclerView with a label TextView under a ConstraintLayout root, stored exactly as
 * passed; getRoot returns the layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public final class ConstraintRecyclerLabelBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final RecyclerView listView;
    public final TextView labelText;

    /**
     * Arguments are list then label, stored in listView and labelText; no null check is made.
     */
    public ConstraintRecyclerLabelBinding(ConstraintLayout root, RecyclerView list, TextView label) {
        this.rootView = root;
        this.listView = list;
        this.labelText = label;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
