package call.event;

/**
 * The app-wide handler of call events, which AppInitializer gives the call manager; no call event reaches it yet.
 */
public class CallEventHandler {
}
