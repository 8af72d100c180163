package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import s0.d0.a;

/**
 * Binding with a ConstraintLayout root and one subtitle TextView. Both references are final and
 * never reassigned.
 */
public final class ConstraintTextBinding implements a {
    public final ConstraintLayout rootView;
    public final TextView subtitleText;

    public ConstraintTextBinding(ConstraintLayout root, TextView subtitle) {
        this.rootView = root;
        this.subtitleText = subtitle;
    }

    @Override
    public View a() {
        return rootView;
    }
}
