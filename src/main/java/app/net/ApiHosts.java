package app.net;

/**
 * Where the app's API server is. Relative API paths are sent to {@link #apiHost}; the bundled and remote config's
 * {@code genesis.api_hosts} list sets it (RemoteConfigManager.applyApiHost), unless {@link #defaultApiHost} is set.
 */
public class ApiHosts {

    /** Host that wins over the config's list when not empty: the {@code aiyu.api.host} system property. */
    public static String defaultApiHost = System.getProperty("aiyu.api.host", "");

    /** Scheme, host and port of the API server, without a trailing slash. */
    public static volatile String apiHost = defaultApiHost;
}
