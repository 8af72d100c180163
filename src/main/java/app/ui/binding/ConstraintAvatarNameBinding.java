package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.obvovik.lanling.view.UserAvatarDraweeView;

import s0.d0.a;

/**
 * Same shape as the avatar-and-level binding without the level field. Only the avatar and name are
 * kept.
 */
public final class ConstraintAvatarNameBinding implements a {
    public final ConstraintLayout rootView;
    public final UserAvatarDraweeView avatarView;
    public final TextView nameText;

    public ConstraintAvatarNameBinding(ConstraintLayout root, UserAvatarDraweeView avatar, TextView name) {
        this.rootView = root;
        this.avatarView = avatar;
        this.nameText = name;
    }

    @Override
    public View a() {
        return rootView;
    }
}
