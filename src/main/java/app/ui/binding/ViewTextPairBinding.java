/*
 * Keeps a TextView root and a second TextView; getRoot returns the text view itself.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class ViewTextPairBinding implements ViewBinding {
    public final TextView rootView;
    public final TextView titleText;

    /**
     * root and title share a type, so argument order alone decides rootView versus titleText.
     */
    public ViewTextPairBinding(TextView root, TextView title) {
        this.rootView = root;
        this.titleText = title;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
