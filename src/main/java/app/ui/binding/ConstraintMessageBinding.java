/*
 * Wraps one message TextView and its ConstraintLayout root; getRoot returns the layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class ConstraintMessageBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final TextView messageText;

    /**
     * message is stored in messageText unchecked, so a null surfaces only on first use.
     */
    public ConstraintMessageBinding(ConstraintLayout root, TextView message) {
        this.rootView = root;
        this.messageText = message;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
