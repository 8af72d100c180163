// Stands in for com.imuxuan.floatingview.MagnetViewListener (imuxuan FloatingView, not served): told when the floating view is tapped.
package com.imuxuan.floatingview;

/** Told when a floating magnet view is tapped. */
public interface MagnetViewListener {
    void onClick(FloatingMagnetView magnetView);
}
