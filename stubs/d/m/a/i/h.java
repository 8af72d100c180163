// Part of the stand-in for the ShanYan (Chuanglan) one-key login SDK (vendor, inlined and obfuscated as d.m.a.*): see shared/onekey/sdk/tool/ShanYanHelper.
package d.m.a.i;

import android.util.Log;

/** The SDK's log. */
public final class h {

    private h() {
    }

    public static void a(String tag, Object[] parts) {
        StringBuilder text = new StringBuilder();
        for (Object part : parts) {
            text.append(part);
        }
        Log.d(tag, text.toString());
    }

    public static void b(String tag, String message) {
        Log.w(tag, message);
    }

    public static void b(String tag, String message, Throwable e) {
        Log.w(tag, message, e);
    }
}
