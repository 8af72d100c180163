/*
 * Wraps one subtitle TextView and its ConstraintLayout root; getRoot returns the layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class ConstraintTextBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final TextView subtitleText;

    /**
     * subtitle is stored in subtitleText as given, with no null check.
     */
    public ConstraintTextBinding(ConstraintLayout root, TextView subtitle) {
        this.rootView = root;
        this.subtitleText = subtitle;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
