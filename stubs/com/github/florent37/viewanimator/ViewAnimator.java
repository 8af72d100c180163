// Stands in for com.github.florent37.viewanimator.ViewAnimator (florent37 ViewAnimator, not served): animate(view), start() and cancel().
package com.github.florent37.viewanimator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.view.View;

/** Runs the animators each {@link AnimationBuilder} of a chain made, one step after the other, each as one AnimatorSet. */
public class ViewAnimator {

    private AnimationBuilder step;
    private AnimatorSet animatorSet;
    private boolean cancelled;

    ViewAnimator(AnimationBuilder builder) {
        this.step = builder;
    }

    public static AnimationBuilder animate(View... views) {
        return new AnimationBuilder(views);
    }

    public ViewAnimator start() {
        final AnimationBuilder builder = step;
        final View view = builder.firstView();
        if (builder.waitForHeight && view != null && view.getHeight() == 0) {
            view.getViewTreeObserver().addOnPreDrawListener(new android.view.ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    view.getViewTreeObserver().removeOnPreDrawListener(this);
                    if (!cancelled) {
                        builder.waitForHeight = false;
                        start();
                    }
                    return true;
                }
            });
            return this;
        }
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

            @Override
            public void onAnimationEnd(Animator animation) {
                if (builder.stopListener != null) {
                    builder.stopListener.onStop();
                }
                if (builder.next != null && !cancelled) {
                    step = builder.next;
                    start();
                }
            }
        });
        animatorSet.start();
        return this;
    }

    /** Stops the step that is playing; the steps after it do not play. */
    public void cancel() {
        cancelled = true;
        if (animatorSet != null) {
            animatorSet.cancel();
        }
    }
}
