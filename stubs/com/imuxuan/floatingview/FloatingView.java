// Stands in for com.imuxuan.floatingview.FloatingView (imuxuan FloatingView, not served): holds the one floating view, shown or removed.
package com.imuxuan.floatingview;

import android.view.ViewGroup;

/** The app's one floating view: set it, show it, remove it. */
public class FloatingView {

    private static final FloatingView INSTANCE = new FloatingView();

    private FloatingMagnetView view;

    public static FloatingView get() {
        return INSTANCE;
    }

    /** Makes {@code view} the floating view. */
    public FloatingView customView(FloatingMagnetView view) {
        this.view = view;
        return this;
    }

    /** The floating view, or null when none is set. */
    public FloatingMagnetView getView() {
        return view;
    }

    /** Shows the floating view; here there is no window to float it over, so it is only kept until remove(). */
    public FloatingView add() {
        return this;
    }

    /** Takes the floating view off the screen and forgets it. */
    public FloatingView remove() {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view = null;
        return this;
    }
}
