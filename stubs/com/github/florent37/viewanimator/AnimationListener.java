// Stands in for com.github.florent37.viewanimator.AnimationListener (florent37 ViewAnimator, not served): its Start callback.
package com.github.florent37.viewanimator;

public class AnimationListener {

    /** Called when the animation starts. */
    public interface Start {
        void onStart();
    }
}
