package lib.framework.core.component.api;

import android.content.Context;

/**
 * A component set up on a background thread after every main-thread set-up of the start run.
 */
public interface ComponentObserver {
    void initAsync(Context context);
}
