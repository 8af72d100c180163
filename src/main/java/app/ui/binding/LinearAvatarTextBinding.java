/*
 * Pairs an ImageView and a TextView inside a LinearLayout root, stored as passed; getRoot returns
 * the LinearLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class LinearAvatarTextBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ImageView iconView;
    public final TextView textView;

    /**
     * icon becomes iconView and text becomes textView, with no null check on either.
     */
    public LinearAvatarTextBinding(LinearLayout root, ImageView icon, TextView text) {
        this.rootView = root;
        this.iconView = icon;
        this.textView = text;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
