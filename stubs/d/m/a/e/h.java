// Part of the stand-in for the ShanYan (Chuanglan) one-key login SDK (vendor, inlined and obfuscated as d.m.a.*): see shared/onekey/sdk/tool/ShanYanHelper.
package d.m.a.e;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import shared.onekey.sdk.tool.ShanYanHelper;

/**
 * The login manager: holds the context, the auth page's look and the listeners, and opens the auth page. There is
 * no carrier network here, so "opening" the page stands for the user pressing its login button at once: the token
 * the carrier stand-in holds ({@link ShanYanHelper#carrierToken}) goes to the token listener.
 */
public final class h {

    private static final h INSTANCE = new h();

    private h() {
    }

    public static h b() {
        if (INSTANCE.c == null) {
            INSTANCE.c = ShanYanHelper.applicationContext();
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

    /** Opens the auth page (type 3): reports it open, then the login button press and the token. */
    public void a(int type, Object unused, long startUptime, long startTime) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (f != null) {
                f.a(1000, d.d.c.a.a.a.b.a(1000, "授权页拉起成功", "授权页拉起成功"));
            }
            if (a_4 != null) {
                a_4.a(3, 1000, "login");
            }
            String token = ShanYanHelper.takeCarrierToken();
            if (e_3 != null) {
                if (token == null) {
                    e_3.a(1023, d.d.c.a.a.a.b.a(1023, "获取token失败", "no carrier token"));
                } else {
                    e_3.a(1000, "{\"token\":" + org.json.JSONObject.quote(token) + "}");
                }
            }
        });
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
