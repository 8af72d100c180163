// Stands in for com.github.florent37.viewanimator.AnimationBuilder (florent37 ViewAnimator, not served): property animators for views.
package com.github.florent37.viewanimator;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

/** Collects view property animations; {@link #start()} plays them through a {@link ViewAnimator}. */
public class AnimationBuilder {

    private final View[] views;
    private final List<String> properties = new ArrayList<>();
    private final List<float[]> values = new ArrayList<>();
    long duration = 3000;
    Interpolator interpolator;
    AnimationListener.Start startListener;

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

    public ViewAnimator start() {
        return new ViewAnimator(this).start();
    }

    private AnimationBuilder property(String name, float... from) {
        properties.add(name);
        values.add(from);
        return this;
    }

    List<Animator> createAnimators() {
        List<Animator> animators = new ArrayList<>();
        for (View view : views) {
            for (int i = 0; i < properties.size(); i++) {
                animators.add(ObjectAnimator.ofFloat(view, properties.get(i), values.get(i)));
            }
        }
        return animators;
    }
}
