package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import s0.d0.a;

/**
 * Binding for a ConstraintLayout with a single message TextView. Fields are set once and stay
 * final.
 */
public final class ConstraintMessageBinding implements a {
    public final ConstraintLayout rootView;
    public final TextView messageText;

    public ConstraintMessageBinding(ConstraintLayout root, TextView message) {
        this.rootView = root;
        this.messageText = message;
    }

    @Override
    public View a() {
        return rootView;
    }
}
