// Stands in for com.github.florent37.viewanimator.ViewAnimator (florent37 ViewAnimator, not served): animate(view) and start().
package com.github.florent37.viewanimator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.view.View;

/** Runs the animators an {@link AnimationBuilder} made, together, as one AnimatorSet. */
public class ViewAnimator {

    private final AnimationBuilder builder;
    private AnimatorSet animatorSet;

    ViewAnimator(AnimationBuilder builder) {
        this.builder = builder;
    }

    public static AnimationBuilder animate(View... views) {
        return new AnimationBuilder(views);
    }

    public ViewAnimator start() {
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(builder.createAnimators());
        animatorSet.setDuration(builder.duration);
        if (builder.interpolator != null) {
            animatorSet.setInterpolator(builder.interpolator);
        }
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (builder.startListener != null) {
                    builder.startListener.onStart();
                }
            }
        });
        animatorSet.start();
        return this;
    }
}
