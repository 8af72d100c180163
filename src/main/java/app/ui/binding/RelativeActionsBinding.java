/*
 * Holds one Button, four ImageViews and four TextViews under a RelativeLayout root, storing the
 * references as given; getRoot returns the RelativeLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class RelativeActionsBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final Button actionButton;
    public final ImageView iconOne;
    public final ImageView iconTwo;
    public final ImageView iconThree;
    public final ImageView iconFour;
    public final TextView textOne;
    public final TextView textTwo;
    public final TextView textThree;
    public final TextView textFour;

    /**
     * Arguments are grouped by type rather than paired: the four icons come first, then the four
     * texts, so iconOne and textOne are the first of each group. Within a group the types match,
     * so a reordering compiles silently.
     */
    public RelativeActionsBinding(RelativeLayout root, Button action, ImageView iconOne, ImageView iconTwo,
                                  ImageView iconThree, ImageView iconFour, TextView textOne,
                                  TextView textTwo, TextView textThree, TextView textFour) {
        this.rootView = root;
        this.actionButton = action;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.iconThree = iconThree;
        this.iconFour = iconFour;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
        this.textFour = textFour;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
