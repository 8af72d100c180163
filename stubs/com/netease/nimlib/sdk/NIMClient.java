// Stand-in for the NetEase IM SDK's NIMClient (the SDK needs its native library and NetEase's servers).
package com.netease.nimlib.sdk;

import android.content.Context;
import com.netease.nimlib.sdk.auth.LoginInfo;

/** Holds the options and the account the app starts the IM client with; state lives in memory. */
public final class NIMClient {

    private static final java.util.Map<Class<?>, Object> services = new java.util.HashMap<>();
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

    /** The client's one instance of the service class. */
    @SuppressWarnings("unchecked")
    public static synchronized <T> T getService(Class<T> type) {
        Object service = services.get(type);
        if (service == null) {
            try {
                service = type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("no IM service " + type.getName(), e);
            }
            services.put(type, service);
        }
        return (T) service;
    }
}
