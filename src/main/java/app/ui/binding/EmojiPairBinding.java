/*
 * Keeps two EmojiTextViews inside a ConstraintLayout root, stored as given; getRoot returns the
 * layout.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.emoji.widget.EmojiTextView;

import androidx.viewbinding.ViewBinding;

public final class EmojiPairBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final EmojiTextView nameText;
    public final EmojiTextView bioText;

    /**
     * name maps to nameText and bio to bioText; both share one type, so their order is enforced
     * only by position.
     */
    public EmojiPairBinding(ConstraintLayout root, EmojiTextView name, EmojiTextView bio) {
        this.rootView = root;
        this.nameText = name;
        this.bioText = bio;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
