/*
 * Holds final references to a card's views under a ConstraintLayout root. They include an avatar,
 * name and sex-age views, several text views, a ConstraintLayout Placeholder, a nested
 * ConstraintLayout and a RecyclerView; getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Placeholder;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.obvovik.lanling.view.UserAvatarDraweeView;
import com.obvovik.lanling.view.text.UserNameTextView;
import com.obvovik.lanling.widget.UserSexAgeTextView;

public final class UserInfoCardBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;

    public final UserAvatarDraweeView avatar;

    public final TextView titleText;

    public final TextView subtitleText;

    public final TextView distanceText;

    public final TextView timeText;

    public final UserNameTextView nameText;

    public final Placeholder placeholder;

    public final TextView contentText;
    public final UserSexAgeTextView sexAgeText;
    public final TextView statusText;
    /**
     * A second ConstraintLayout beside rootLayout; it is the last constructor argument, while
     * rootView is the first.
     */
    public final ConstraintLayout containerLayout;
    public final RecyclerView recyclerView;


    /**
     * Parameter order differs from field order: recyclerview comes second and is stored last, and
     * sexAgeGroup fills sexAgeText. titleText, subtitleText, distanceText and timeText are four
     * TextView parameters in a row, so a reordered call compiles and binds the wrong text.
     */
    public UserInfoCardBinding(ConstraintLayout rootView,
                               RecyclerView recyclerview,
                               UserAvatarDraweeView avatar,
                               TextView titleText,
                               TextView subtitleText,
                               TextView distanceText,
                               TextView timeText,
                               UserNameTextView nameText,
                               Placeholder placeholder,
                               TextView contentText,
                               UserSexAgeTextView sexAgeGroup,
                               TextView statusText,
                               ConstraintLayout containerLayout) {
        this.rootLayout = rootView;
        this.avatar = avatar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.distanceText = distanceText;
        this.timeText = timeText;
        this.nameText = nameText;
        this.placeholder = placeholder;
        this.contentText = contentText;
        this.sexAgeText = sexAgeGroup;
        this.statusText = statusText;
        this.containerLayout = containerLayout;
        // Assigned last although passed second, so callers must follow the parameter list, not the
        // field list.
        this.recyclerView = recyclerview;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }
}
