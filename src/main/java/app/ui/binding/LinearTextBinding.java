package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import s0.d0.a;

/**
 * LinearLayout root with one TextView. Both fields stay fixed after construction.
 */
public final class LinearTextBinding implements a {
    public final LinearLayout rootView;
    public final TextView textView;

    public LinearTextBinding(LinearLayout root, TextView textView) {
        this.rootView = root;
        this.textView = textView;
    }

    @Override
    public View a() {
        return rootView;
    }
}
