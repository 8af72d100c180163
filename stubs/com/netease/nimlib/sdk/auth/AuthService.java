// Stand-in for the NetEase IM SDK's AuthService (the SDK needs its native library and NetEase's servers).
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.ImLink;

/** Logs the IM account in and out; logged in, the client receives its messages. */
public class AuthService {

    /** Logs in with the account's token (the IM server takes the app's access token). */
    public void login(LoginInfo info) {
        ImLink.login(info.getToken());
    }

    public void logout() {
        ImLink.logout();
    }
}
