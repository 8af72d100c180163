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
    /** A Qiniu upload token for one file (query: category, mediaType, fileExtension and the file's metadata). */
    public static final String UPLOAD_TOKEN_URL = "/upload/token";

    // Login and registration (LoginEndpoints, RegisterEndpoints).
    public static final String SEND_CODE_URL = "/login/sms/send";
    public static final String LOGIN_URL = "/login/cellphone";
    public static final String WECHAT_LOGIN_URL = "/login/wechat";
    public static final String ONE_KEY_LOGIN_URL = "/login/onekey";
    /** The lock message of a locked account (by cellphone or WeChat openId). */
    public static final String loginUrl = "/login/lock/message";
    public static final String RANDOM_AVATAR_URL = "/register/avatar/random";
    public static final String RANDOM_NAME_URL = "/register/name/random";
    public static final String CHECK_INVITE_CODE_URL = "/register/invite/check";
    public static final String ADDRESS = "/location/address";
    public static final String SET_PROFILE_URL = "/user/profile/set";
}
