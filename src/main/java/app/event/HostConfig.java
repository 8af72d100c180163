package app.event;

/**
 * The request host AppInitializer sets from {@code ApiUrls.requestHost} once the privacy agreement is stored.
 */
public class HostConfig {

    public static String baseUrl;
}
