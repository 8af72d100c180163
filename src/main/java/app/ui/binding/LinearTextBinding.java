/*
 * Wraps one TextView and its LinearLayout root; getRoot returns the layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class LinearTextBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView textView;

    /**
     * textView is stored unchanged and unchecked.
     */
    public LinearTextBinding(LinearLayout root, TextView textView) {
        this.rootView = root;
        this.textView = textView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
