// Stands in for com.imuxuan.floatingview.FloatingView (imuxuan FloatingView, not served): holds the one floating view, shown or removed.
package com.imuxuan.floatingview;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;

/**
 * The app's one floating view: set it, show it, remove it. It floats over the content of the screen it is attached
 * to (the screen in front), as the library's attach/detach place it.
 */
public class FloatingView {

    private static final FloatingView INSTANCE = new FloatingView();

    private FloatingMagnetView view;
    private WeakReference<FrameLayout> container = new WeakReference<>(null);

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

    /** Shows the floating view over the screen it is attached to (once one is). */
    public FloatingView add() {
        FrameLayout root = container.get();
        if (view != null && root != null && view.getParent() != root) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            root.addView(view);
        }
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

    /** The screen now in front: the floating view (when there is one) shows over its content. */
    public FloatingView attach(Activity activity) {
        container = new WeakReference<>(activity.findViewById(android.R.id.content));
        return add();
    }

    /** The screen goes away: the floating view leaves its content. */
    public FloatingView detach(Activity activity) {
        FrameLayout root = activity.findViewById(android.R.id.content);
        if (view != null && root != null && view.getParent() == root) {
            root.removeView(view);
        }
        if (container.get() == root) {
            container = new WeakReference<>(null);
        }
        return this;
    }
}
