/*
 * Holds a user card's views: an avatar, a bio text, a status text, a name view and a badge image
 * under a ConstraintLayout root, each stored unchanged. ChatPanelBinding keeps an instance of this
 * class in its itemHolder field, so the same card views are reachable from there; getRoot returns
 * the card's root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.emoji.widget.EmojiTextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obvovik.lanling.view.UserAvatarDraweeView;
import com.obvovik.lanling.view.text.UserNameTextView;

import androidx.viewbinding.ViewBinding;

public final class UserCardBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final UserAvatarDraweeView avatarView;
    public final EmojiTextView bioText;
    public final TextView statusText;
    public final UserNameTextView nameView;
    public final SimpleDraweeView badgeImage;

    /**
     * Arguments map by position: avatar to avatarView, bio to bioText, status to statusText, name
     * to nameView, badge to badgeImage. Each has a different declared type, so no two can be
     * swapped without a compile error; nulls are not checked.
     */
    public UserCardBinding(ConstraintLayout root, UserAvatarDraweeView avatar, EmojiTextView bio,
                           TextView status, UserNameTextView name, SimpleDraweeView badge) {
        this.rootView = root;
        this.avatarView = avatar;
        this.bioText = bio;
        this.statusText = status;
        this.nameView = name;
        this.badgeImage = badge;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
