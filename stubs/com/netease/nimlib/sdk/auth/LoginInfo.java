// Stand-in for the NetEase IM SDK's LoginInfo (the SDK needs its native library and NetEase's servers).
package com.netease.nimlib.sdk.auth;

/** An IM account with its token, for logging in. */
public class LoginInfo {
    private final String account;
    private final String token;
    private final String appKey;

    public LoginInfo(String account, String token, String appKey) {
        this.account = account;
        this.token = token;
        this.appKey = appKey;
    }

    public String getAccount() {
        return account;
    }

    public String getToken() {
        return token;
    }

    public String getAppKey() {
        return appKey;
    }
}
