/*
 * Holds an animation view, an ImageView, an image view, and title and subtitle texts under a
 * ConstraintLayout root, storing each reference unchanged; getRoot returns the layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obvovik.lanling.view.LottieAnimationView;

import androidx.viewbinding.ViewBinding;

/**
 * iconView is a plain ImageView while imageView is a SimpleDraweeView; code loading an image by
 * URI through Fresco must use imageView.
 */
public final class LottieCardBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final LottieAnimationView animationView;
    public final ImageView iconView;
    public final SimpleDraweeView imageView;
    public final TextView titleText;
    public final TextView subtitleText;

    /**
     * lottie is stored in animationView and image in imageView; title and subtitle are both
     * TextViews, so only their position keeps them apart.
     */
    public LottieCardBinding(ConstraintLayout root, LottieAnimationView lottie, ImageView icon,
                             SimpleDraweeView image, TextView title, TextView subtitle) {
        this.rootView = root;
        this.animationView = lottie;
        this.iconView = icon;
        this.imageView = image;
        this.titleText = title;
        this.subtitleText = subtitle;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
