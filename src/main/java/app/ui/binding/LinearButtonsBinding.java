/*
 * Holds three Buttons and three TextViews under a LinearLayout root, stored exactly as passed;
 * getRoot returns the layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class LinearButtonsBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final Button leftButton;
    public final Button rightButton;
    public final TextView titleText;
    public final Button middleButton;
    public final TextView infoText;
    public final TextView hintText;

    /**
     * Order is left, right, title, middle, info, hint, so the middle Button comes after title; the
     * three Buttons share a type, as do the three TextViews, so a misordered call compiles and
     * silently swaps fields.
     */
    public LinearButtonsBinding(LinearLayout root, Button left, Button right, TextView title,
                                Button middle, TextView info, TextView hint) {
        this.rootView = root;
        this.leftButton = left;
        this.rightButton = right;
        this.titleText = title;
        this.middleButton = middle;
        this.infoText = info;
        this.hintText = hint;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
