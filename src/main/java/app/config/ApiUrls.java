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
    /** Sets the signed-in user's audio/video match order dispatch switch (post "avMatchOrderDispatch"). */
    public static final String AV_MATCH_ORDER_DISPATCH_SETTING = "/user/setting/av_match_order_dispatch";
    /** The signed-in user's "show me on TV" choice: read it, or set it with post "showOnTV". */
    public static final String ON_TV_SETTING = "/user/setting/on_tv";
    /** Binds a withdrawal account (post "type": ali_pay, wechat or bank; "account"; "name"). */
    public static final String COIN_BIND_PAY_ACCOUNT = "/coin/pay_account/bind";
    /** The signed-in user's task list: {"list": groups of {"title", "tasks": [{id, title, desc, reward, status}]}}. */
    public static final String MISSION_LIST_URL = "/mission/list";
    /** The coin shop: {"coinBalance", "productList": [{productId, subject, price}]}. */
    public static final String COIN_CHARGE_URL = "/coin/charge/products";
    /** The signed-in user's coin balance: {"coinBalance"}. */
    public static final String COIN_BALANCE_URL = "/coin/balance";
    /** Makes an order for a coin package (query productId, payWay ALI_PAY or WECHAT_PAY, from, where): {"payWay", "orderId", "params"}. */
    public static final String preparePay = "/coin/pay/prepare";
    /** The signed-in user's real-person verification state: {"result": unverified, verifying, success or failed}. */
    public static final String VERIFY_HUMAN_RESULT = "/verify/human/result";
    /** A token for one face check: {"verifyToken"}. */
    public static final String VERIFY_HUMAN_TOKEN = "/verify/human/token";
    /** Full (real-name) verification (post "realName", "idCard"). */
    public static final String VERIFY_FULL = "/verify/full";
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
