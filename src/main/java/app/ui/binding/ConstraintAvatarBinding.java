/*
 * Stores an avatar view and two TextViews inside a ConstraintLayout root, exactly as passed and
 * unchecked; getRoot returns the layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.obvovik.lanling.view.UserAvatarDraweeView;

import androidx.viewbinding.ViewBinding;

public final class ConstraintAvatarBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final UserAvatarDraweeView avatarView;
    public final TextView nameText;
    public final TextView levelText;

    /**
     * Arguments map by position: avatar to avatarView, name to nameText, level to levelText; both
     * texts are TextViews, so their order is not checked by the compiler.
     */
    public ConstraintAvatarBinding(ConstraintLayout root, UserAvatarDraweeView avatar, TextView name, TextView level) {
        this.rootView = root;
        this.avatarView = avatar;
        this.nameText = name;
        this.levelText = level;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
