// Stands in for com.github.florent37.viewanimator.AnimationBuilder (florent37 ViewAnimator, not served): property animators for views.
package com.github.florent37.viewanimator;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects view property animations of one step; {@link #start()} plays them through a {@link ViewAnimator}, and
 * {@link #thenAnimate} adds a step that plays when this one ends.
 */
public class AnimationBuilder {

    private final View[] views;
    private final List<String> properties = new ArrayList<>();
    private final List<float[]> values = new ArrayList<>();
    long duration = 3000;
    Interpolator interpolator;
    AnimationListener.Start startListener;
    AnimationListener.Stop stopListener;
    AnimationBuilder previous;
    AnimationBuilder next;
    private boolean valuesInDp;

    AnimationBuilder(View[] views) {
        this.views = views;
    }

    public AnimationBuilder alpha(float... alpha) {
        return property("alpha", alpha);
    }

    public AnimationBuilder scaleX(float... scaleX) {
        return property("scaleX", scaleX);
    }

    public AnimationBuilder scaleY(float... scaleY) {
        return property("scaleY", scaleY);
    }

    public AnimationBuilder duration(long duration) {
        this.duration = duration;
        return this;
    }

    public AnimationBuilder interpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
        return this;
    }

    public AnimationBuilder onStart(AnimationListener.Start startListener) {
        this.startListener = startListener;
        return this;
    }

    public AnimationBuilder onStop(AnimationListener.Stop stopListener) {
        this.stopListener = stopListener;
        return this;
    }

    /** The values given after this are in dp, turned into pixels. */
    public AnimationBuilder dp() {
        valuesInDp = true;
        return this;
    }

    /** A step animating {@code views} that starts when this step ends. */
    public AnimationBuilder thenAnimate(View... views) {
        next = new AnimationBuilder(views);
        next.previous = this;
        return next;
    }

    /** Plays the whole chain this step belongs to, from its first step. */
    public ViewAnimator start() {
        AnimationBuilder first = this;
        while (first.previous != null) {
            first = first.previous;
        }
        return new ViewAnimator(first).start();
    }

    public AnimationBuilder property(String name, float... from) {
        if (valuesInDp && views.length > 0) {
            float[] px = new float[from.length];
            for (int i = 0; i < from.length; i++) {
                px[i] = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, from[i],
                        views[0].getResources().getDisplayMetrics());
            }
            from = px;
        }
        properties.add(name);
        values.add(from);
        return this;
    }

    List<Animator> createAnimators() {
        List<Animator> animators = new ArrayList<>();
        for (View view : views) {
            for (int i = 0; i < properties.size(); i++) {
                ObjectAnimator animator = ObjectAnimator.ofFloat(view, properties.get(i), values.get(i));
                animator.setRepeatCount(repeatCount);
                animator.setRepeatMode(repeatMode);
                animators.add(animator);
            }
        }
        return animators;
    }

    boolean waitForHeight;

    /** This step starts only once its first view has been laid out (has a height). */
    public AnimationBuilder waitForHeight() {
        waitForHeight = true;
        return this;
    }

    /** The first view of this step, or null when it animates none. */
    View firstView() {
        return views.length > 0 ? views[0] : null;
    }

    private int repeatCount = 0;
    private int repeatMode = android.animation.ValueAnimator.RESTART;

    /** How often each property animation repeats ({@code -1}: for ever, until cancelled). */
    public AnimationBuilder repeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
        return this;
    }

    /** ValueAnimator.RESTART (1) or REVERSE (2). */
    public AnimationBuilder repeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
        return this;
    }
}
