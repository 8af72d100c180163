// Stands in for com.github.florent37.viewanimator.AnimationListener (florent37 ViewAnimator, not served): its Start and Stop callbacks.
package com.github.florent37.viewanimator;

public class AnimationListener {

    /** Called when the animation starts. */
    public interface Start {
        void onStart();
    }

    /** Called when the animation ends. */
    public interface Stop {
        void onStop();
    }
}
