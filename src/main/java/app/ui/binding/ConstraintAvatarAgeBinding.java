/*
 * Stores an avatar view and two TextViews inside a ConstraintLayout root, exactly as passed, with
 * no lookup or null check; getRoot returns that layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.obvovik.lanling.view.UserAvatarDraweeView;

import androidx.viewbinding.ViewBinding;

public final class ConstraintAvatarAgeBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final UserAvatarDraweeView avatarView;
    public final TextView nameText;
    public final TextView ageText;

    /**
     * Arguments map by position: avatar to avatarView, name to nameText, age to ageText; name and
     * age share a type, so swapping them compiles.
     */
    public ConstraintAvatarAgeBinding(ConstraintLayout root, UserAvatarDraweeView avatar, TextView name, TextView age) {
        this.rootView = root;
        this.avatarView = avatar;
        this.nameText = name;
        this.ageText = age;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
