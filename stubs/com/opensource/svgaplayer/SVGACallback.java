// Stands in for com.opensource.svgaplayer.SVGACallback (SVGAPlayer, not served): what an SVGAImageView tells about its animation.
package com.opensource.svgaplayer;

/** Told when the animation pauses, ends and steps to a frame. */
public interface SVGACallback {
    void onPause();

    void onFinished();

    void onStep(int frame, double percentage);
}
