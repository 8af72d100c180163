package app.ui;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that ignores a second click within half a second, so a double tap acts once.
 */
public abstract class SafeClickListener implements View.OnClickListener {

    private static final long MIN_INTERVAL_MS = 500;
    private long lastClickTime;

    @Override
    public final void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < MIN_INTERVAL_MS) {
            return;
        }
        lastClickTime = now;
        onSafeClick(v);
    }

    /** The click, at most once per half second. */
    public abstract void onSafeClick(View v);
}
