// Stands in for the ShanYan (Chuanglan) one-key login SDK (vendor; here also under its obfuscated names d.m.a.*, d.d.c.a.a.a.b): no carrier network, the carrier's answer is carrierToken.
package shared.onekey.sdk.tool;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Pre-fetches the phone's number for a one-key login. A real SDK asks the carrier over the mobile network; here
 * {@link #carrierToken} stands for the carrier's answer on this phone: a login token for the phone's number (the
 * replacement API server hands them out, Store.newOneKeyToken), or null when there is no carrier network, in which
 * case the pre-fetch fails (1023) and the app falls back to its own login page.
 */
public final class ShanYanHelper {

    /** The carrier's token for this phone's number; null: no carrier network. Used up by one login. */
    public static volatile String carrierToken;

    private static final ShanYanHelper INSTANCE = new ShanYanHelper();

    /** Hears the pre-fetch result (1022: ready to open the auth page). */
    public d.m.a.g.d_2 authListener;
    public Context context;
    public Object authnHelper = new Object();

    private ShanYanHelper() {
    }

    public static ShanYanHelper getInstance() {
        // The running application (one per process; a test runs each in a new one).
        Context application = applicationContext();
        if (application != null) {
            INSTANCE.context = application;
        }
        return INSTANCE;
    }

    /** Runs a request of the type (2: pre-fetch the number) and reports to the auth listener. */
    public void execute(int type, Object unused, long startUptime, long startTime) {
        d.m.a.g.d_2 listener = authListener;
        boolean ready = carrierToken != null;
        d.m.a.d_2.t.set(ready);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.a(ready ? 1022 : 1023, ready ? "预取号成功" : "无运营商网络");
            }
        });
    }

    /** Takes the carrier's token (each works for one login). */
    public static synchronized String takeCarrierToken() {
        String token = carrierToken;
        carrierToken = null;
        return token;
    }

    /** The running application, or null. */
    public static Context applicationContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }
}
