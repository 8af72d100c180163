// Stands in for com.imuxuan.floatingview.FloatingMagnetView (imuxuan FloatingView, not served): a floating view that reports taps.
package com.imuxuan.floatingview;

import android.content.Context;
import android.widget.FrameLayout;

/** A view that floats over the app's screens; a tap is reported to its listener. */
public class FloatingMagnetView extends FrameLayout {

    private MagnetViewListener magnetViewListener;

    public FloatingMagnetView(Context context) {
        super(context);
        setOnClickListener(v -> {
            if (magnetViewListener != null) {
                magnetViewListener.onClick(this);
            }
        });
    }

    /** Sets the listener told of taps (null for none). */
    public void setMagnetViewListener(MagnetViewListener magnetViewListener) {
        this.magnetViewListener = magnetViewListener;
    }
}
