/*
 * Holds three image views, a TextView, an ImageView and a HorizontalScrollView under a
 * ConstraintLayout root, storing each reference unchanged; getRoot returns the ConstraintLayout,
 * not the scroll view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.view.SimpleDraweeView;

import androidx.viewbinding.ViewBinding;

/**
 * The scroll view is a child field here, so code that needs to scroll must use scrollView rather
 * than getRoot.
 */
public final class HorizontalScrollBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final SimpleDraweeView avatarOne;
    public final SimpleDraweeView avatarTwo;
    public final SimpleDraweeView avatarThree;
    public final TextView textView;
    public final ImageView iconView;
    public final HorizontalScrollView scrollView;

    /**
     * avatar1, avatar2 and avatar3 map to avatarOne, avatarTwo and avatarThree; all three share a
     * type, so the compiler cannot catch a reordering.
     */
    public HorizontalScrollBinding(ConstraintLayout root, SimpleDraweeView avatar1, SimpleDraweeView avatar2,
                                   SimpleDraweeView avatar3, TextView textView, ImageView iconView,
                                   HorizontalScrollView scrollView) {
        this.rootView = root;
        this.avatarOne = avatar1;
        this.avatarTwo = avatar2;
        this.avatarThree = avatar3;
        this.textView = textView;
        this.iconView = iconView;
        this.scrollView = scrollView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
