/*
 * Subclasses Lottie's animation view with the three standard view constructors, each passing its
 * arguments straight to the superclass, so layouts can name this class.
 */
package com.obvovik.lanling.view;

import android.content.Context;
import android.util.AttributeSet;

/** The app's Lottie animation view. */
public class LottieAnimationView extends com.airbnb.lottie.LottieAnimationView {
    public LottieAnimationView(Context context) {
        super(context);
    }

    public LottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LottieAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
