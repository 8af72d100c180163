/*
 * Pairs a TextView root with a second TextView reference; getRoot returns a text view, not a
 * container.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class TwoTextBinding implements ViewBinding {
    public final TextView rootView;
    public final TextView titleText;

    /**
     * root and title are both TextViews, so only position decides which becomes rootView and which
     * becomes titleText.
     */
    public TwoTextBinding(TextView root, TextView title) {
        this.rootView = root;
        this.titleText = title;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
