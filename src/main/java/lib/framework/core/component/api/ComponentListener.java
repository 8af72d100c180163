package lib.framework.core.component.api;

import android.content.Context;

/**
 * A component set up on the main thread when the start run begins, in registration order.
 */
public interface ComponentListener {
    void initSync(Context context);
}
