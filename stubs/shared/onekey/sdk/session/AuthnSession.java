// Part of the stand-in for the ShanYan (Chuanglan) one-key login SDK (vendor): see shared/onekey/sdk/tool/ShanYanHelper.
package shared.onekey.sdk.session;

import android.content.Context;

/** The state of one login attempt. */
public final class AuthnSession {

    private static final AuthnSession INSTANCE = new AuthnSession();

    public Context context;
    public Object authnHelper;
    /** 0 at the start of an attempt. */
    public int state;

    private AuthnSession() {
    }

    public static AuthnSession getInstance() {
        return INSTANCE;
    }
}
