package base.stat;

import android.os.Bundle;
import android.util.Log;

import app.util.Marker;

/**
 * The app's analytics sink, kept in {@code AbTestManager.getInstance().tracker}. The analytics service is not part
 * of this build, so events go to the log.
 */
public class EventTracker implements Marker {

    private static final String TAG = "EventTracker";

    public void track(String name, Bundle params) {
        Log.i(TAG, name + " " + params);
    }
}
