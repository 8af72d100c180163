package call.event;

import app.av.room.CallProxyBase;

/**
 * The app-wide 1:1 call proxy, which AppInitializer gives the call manager: it runs the calls and hands their events
 * to the call manager.
 */
public class CallEventHandler extends CallProxyBase {

    public CallEventHandler() {
        listenForCalls();
    }
}
