/*
 * Keeps final references to a card's views: a ConstraintLayout root, an avatar image, an action
 * Button and four text views, all assigned once in the constructor. getRoot returns the
 * ConstraintLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;

public final class ButtonCardBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;

    public final SimpleDraweeView avatar;

    public final Button actionButton;

    public final TextView titleText;

    public final TextView subtitleText;

    public final TextView priceText;

    public final TextView statusText;

    /**
     * titleText, subtitleText, priceText and statusText are four TextView parameters in a row. Any
     * reordering compiles and binds the wrong text, and no argument is null-checked.
     */
    public ButtonCardBinding(ConstraintLayout rootView,
                             SimpleDraweeView avatar, Button actionButton,
                             TextView titleText, TextView subtitleText,
                             TextView priceText, TextView statusText) {
        this.rootLayout = rootView;
        this.avatar = avatar;
        this.actionButton = actionButton;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.priceText = priceText;
        this.statusText = statusText;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }

}
