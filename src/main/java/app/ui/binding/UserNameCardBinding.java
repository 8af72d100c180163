/*
 * Holds a user's name card: an avatar, a nickname text, a gender icon, a name view, an age text
 * and an animation view under a ConstraintLayout root, stored as given; getRoot returns the
 * layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.obvovik.lanling.view.LottieAnimationView;
import com.obvovik.lanling.view.UserAvatarDraweeView;
import com.obvovik.lanling.view.text.UserNameTextView;

import androidx.viewbinding.ViewBinding;

public final class UserNameCardBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final UserAvatarDraweeView avatarView;
    /**
     * nicknameText is a plain TextView separate from nameView; setting one does not update the
     * other.
     */
    public final TextView nicknameText;
    public final AppCompatImageView genderIcon;
    public final UserNameTextView nameView;
    public final TextView ageText;
    public final LottieAnimationView animationView;

    /**
     * Mapping is avatar to avatarView, nickname to nicknameText, gender to genderIcon, name to
     * nameView, age to ageText, animation to animationView. nickname and age are both TextViews,
     * so swapping those two compiles; no null checks are made.
     */
    public UserNameCardBinding(ConstraintLayout root, UserAvatarDraweeView avatar, TextView nickname,
                               AppCompatImageView gender, UserNameTextView name, TextView age,
                               LottieAnimationView animation) {
        this.rootView = root;
        this.avatarView = avatar;
        this.nicknameText = nickname;
        this.genderIcon = gender;
        this.nameView = name;
        this.ageText = age;
        this.animationView = animation;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
