// Stand-in for the NetEase IM SDK's NIMClient (the SDK needs its native library and NetEase's servers).
package com.netease.nimlib.sdk;

import android.content.Context;
import com.netease.nimlib.sdk.auth.LoginInfo;

/** Holds the options and the account the app starts the IM client with; state lives in memory. */
public final class NIMClient {

    private static SDKOptions options;
    private static LoginInfo loginInfo;

    private NIMClient() {
    }

    /** Starts the client; with a stored account it counts as logged in, as the SDK's auto-login does. */
    public static void init(Context context, LoginInfo info, SDKOptions sdkOptions) {
        options = sdkOptions;
        loginInfo = info;
    }

    public static SDKOptions getOptions() {
        return options;
    }

    /** The account logged in at start, or null. */
    public static LoginInfo getLoginInfo() {
        return loginInfo;
    }
}
