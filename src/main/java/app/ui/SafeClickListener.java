package app.ui;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that ignores a second click within half a second (or the interval given), so a double tap acts once.
 */
public abstract class SafeClickListener implements View.OnClickListener {

    private static final long MIN_INTERVAL_MS = 500;
    private final long minIntervalMs;
    private long lastClickTime;

    /** Clicks closer than half a second are blocked. */
    public SafeClickListener() {
        this(MIN_INTERVAL_MS);
    }

    /** Clicks closer than {@code minIntervalMs} are blocked. */
    public SafeClickListener(long minIntervalMs) {
        this.minIntervalMs = minIntervalMs;
    }

    @Override
    public final void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < minIntervalMs) {
            onBlockedClick(v);
            return;
        }
        lastClickTime = now;
        onSafeClick(v);
    }

    /** The click, at most once per half second. */
    public abstract void onSafeClick(View v);

    /** A click that came too soon after the last one and was dropped; does nothing unless overridden. */
    public void onBlockedClick(View v) {
    }
}
