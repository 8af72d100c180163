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

    /** Whether the app is in the foreground (query "state": true/false), sent every 15 s from the main page. */
    public static final String APP_STATE = "/app/state";
    /** The popups to open on the main page (query "from": app_start, app_reopen); the reply's "list" has urls. */
    public static final String APP_POPUPS = "/app/popups";
    /** A user's home page (query "uid"): the user, the family, the moments overview. */
    public static final String USER_HOME_PAGE = "/user/homepage";
    /** The message tab's conversation list; the reply's "list" holds the conversations. */
    public static final String CONVERSATION_MIX_LIST = "/conversation/mix/list";
    /** The mine page: the signed-in user's counters, self-description and VIP. */
    public static final String USER_MINE = "/user/mine";
}
