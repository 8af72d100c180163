package app.config;

import app.net.ApiHosts;

/**
 * The app's API: the hosts, and each endpoint as a path relative to the API host (RequestInterceptor puts the
 * host in front when the request is sent).
 */
public class ApiUrls {

    /** API host for the request stack's users, as set when the app starts (see ApiHosts). */
    public static String requestHost = ApiHosts.apiHost;
    /** API host for the user module, as set when the app starts (see ApiHosts). */
    public static String userHost = ApiHosts.apiHost;

    public static final String REMOTE_CONFIG_URL = "/config/remote";
    public static final String OSS_INFO_URL = "/config/oss";
    /** The popups to show the signed-in user (query "from": where the app is, e.g. app_start). */
    public static final String userPopupConfigUrl = "/user/popup/config";
}
