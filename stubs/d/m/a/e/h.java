// Part of the stand-in for the ShanYan (Chuanglan) one-key login SDK (vendor, inlined and obfuscated as d.m.a.*): see shared/onekey/sdk/tool/ShanYanHelper.
package d.m.a.e;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import shared.onekey.sdk.tool.ShanYanHelper;

/**
 * The login manager: holds the context, the auth page's look and the listeners, and opens the auth page
 * (ShanYanOneKeyActivity); its login button hands the token the carrier stand-in holds
 * ({@link ShanYanHelper#carrierToken}) to the token listener.
 */
public final class h {

    private static final h INSTANCE = new h();

    private h() {
    }

    public static h b() {
        // The running application (one per process; a test runs each in a new one).
        Context application = ShanYanHelper.applicationContext();
        if (application != null) {
            INSTANCE.c = application;
        }
        return INSTANCE;
    }

    /** The context the SDK works with. */
    public Context c;
    /** The auth page's look. */
    public d.m.a.h.c j;
    public Object k_2;
    public Object l_2;
    /** Whether the auth page finishes itself after login (unused here). */
    public boolean m;
    /** Hears whether the auth page opened. */
    public d.m.a.g.h f;
    /** Hears the login token. */
    public d.m.a.g.g e_3;
    /** Hears actions on the auth page. */
    public d.m.a.g.a a_4;
    /** The auth page's loading view, when it shows one. */
    public View n_2;

    /** Opens the auth page (type 3): ShanYanOneKeyActivity, which reports itself open and hands out the token. */
    public void a(int type, Object unused, long startUptime, long startTime) {
        c.startActivity(new Intent(c, com.chuanglan.shanyan_sdk.view.ShanYanOneKeyActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** Reports a result of a request of the type (code, operator, ...) to the open listener. */
    public void a(int code, String operatorType, int type, String a, String b, String json, String time, long uptime,
                  long startUptime, String codeText, String message, boolean x, boolean y) {
        report(code, json);
    }

    /** Hands a failure to the listener that hears whether the auth page opened. */
    public void report(int code, String json) {
        if (f != null) {
            f.a(code, json);
        }
    }
}
