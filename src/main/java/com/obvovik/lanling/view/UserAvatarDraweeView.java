package com.obvovik.lanling.view;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

/** A Fresco image view that shows a user's avatar. */
public class UserAvatarDraweeView extends SimpleDraweeView {
    public UserAvatarDraweeView(Context context) {
        super(context);
    }

    public UserAvatarDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserAvatarDraweeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Draws the avatar's decoration over the loaded image: a round crop with a thin white ring around it. */
    public void showDecoration() {
        com.facebook.drawee.generic.RoundingParams rounding = getHierarchy().getRoundingParams();
        if (rounding == null) {
            rounding = com.facebook.drawee.generic.RoundingParams.asCircle();
        }
        rounding.setBorder(android.graphics.Color.WHITE, 2 * getResources().getDisplayMetrics().density);
        getHierarchy().setRoundingParams(rounding);
    }

    /** Shows the avatar without a decoration frame over it. */
    public void setDecoration() {
        getHierarchy().setOverlayImage(null);
    }
}
