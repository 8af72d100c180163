/*
 * Holds two switch rows, each a SwitchCompat with a TextView label, plus two ConstraintLayout
 * containers, under a LinearLayout root; references are stored unchanged and getRoot returns the
 * root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class SwitchRowBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final SwitchCompat switchOne;
    public final TextView labelOne;
    public final ConstraintLayout containerOne;
    public final ConstraintLayout containerTwo;
    public final SwitchCompat switchTwo;
    public final TextView labelTwo;

    /**
     * Argument order is not symmetric: switchOne, labelOne, then both containers, then switchTwo
     * and labelTwo. The two switches, labels and containers each share a type, so a misplaced
     * argument compiles and stores the wrong view.
     */
    public SwitchRowBinding(LinearLayout root, SwitchCompat switchOne, TextView labelOne,
                            ConstraintLayout containerOne, ConstraintLayout containerTwo,
                            SwitchCompat switchTwo, TextView labelTwo) {
        this.rootView = root;
        this.switchOne = switchOne;
        this.labelOne = labelOne;
        this.containerOne = containerOne;
        this.containerTwo = containerTwo;
        this.switchTwo = switchTwo;
        this.labelTwo = labelTwo;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
