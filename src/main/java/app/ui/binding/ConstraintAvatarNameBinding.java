/*
 * Keeps an avatar view and one name TextView within a ConstraintLayout root, storing the
 * references unchanged; getRoot returns the layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.obvovik.lanling.view.UserAvatarDraweeView;

import androidx.viewbinding.ViewBinding;

public final class ConstraintAvatarNameBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final UserAvatarDraweeView avatarView;
    public final TextView nameText;

    /**
     * avatar becomes avatarView and name becomes nameText; neither is checked, so a null appears
     * only on later use.
     */
    public ConstraintAvatarNameBinding(ConstraintLayout root, UserAvatarDraweeView avatar, TextView name) {
        this.rootView = root;
        this.avatarView = avatar;
        this.nameText = name;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
