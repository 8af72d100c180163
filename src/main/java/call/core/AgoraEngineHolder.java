package call.core;

/**
 * Holds the one call engine manager.
 */
public class AgoraEngineHolder {

    public static final AgoraEngineManager manager = new AgoraEngineManager();
}
