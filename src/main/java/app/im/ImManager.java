package app.im;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.LoginInfo;

/**
 * The app's IM layer over the NetEase SDK that BaseApplication starts: {@link #init} takes the account the SDK was
 * started with, once the privacy agreement is stored.
 */
public final class ImManager {

    private static boolean initialized;
    private static String account;

    private ImManager() {
    }

    public static void init() {
        LoginInfo loginInfo = NIMClient.getLoginInfo();
        account = loginInfo != null ? loginInfo.getAccount() : null;
        initialized = true;
    }

    /** Whether {@link #init} has run. */
    public static boolean isInitialized() {
        return initialized;
    }

    /** The IM account the SDK was started with, or null when no one was logged in. */
    public static String getAccount() {
        return account;
    }
}
