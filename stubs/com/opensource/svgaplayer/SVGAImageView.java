// Stands in for com.opensource.svgaplayer.SVGAImageView (SVGAPlayer, not served): a plain image view, plays no SVGA.
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The view SVGA animations are shown in; here it shows whatever drawable it is given. Having no frames to play,
 * an animation it is asked to start ends at once and tells its callback so.
 */
public class SVGAImageView extends ImageView {

    private SVGACallback callback;
    private boolean clearsAfterStop = true;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SVGACallback getCallback() {
        return callback;
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public boolean getClearsAfterStop() {
        return clearsAfterStop;
    }

    public void setClearsAfterStop(boolean clearsAfterStop) {
        this.clearsAfterStop = clearsAfterStop;
    }

    /** Plays the animation set as drawable: with no frames it ends at once. */
    public void startAnimation() {
        post(() -> {
            if (callback != null) {
                callback.onFinished();
            }
        });
    }

    /** Stops the animation, clearing the view when clearsAfterStop is set. */
    public void stopAnimation() {
        stopAnimation(clearsAfterStop);
    }

    /** Stops the animation, clearing the view when {@code clear}. */
    public void stopAnimation(boolean clear) {
        if (clear) {
            setImageDrawable(null);
        }
    }

    private int loops;

    /** How many times the animation plays (0: without end). */
    public int getLoops() {
        return loops;
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }
}
