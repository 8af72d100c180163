package lib.framework.core.component.api;

import android.content.Context;

/**
 * A component that loads its state from the Context on the main thread when the start run begins,
 * in registration order together with the ComponentListeners.
 */
public interface ComponentCallback {
    void initialize(Context context);
}
