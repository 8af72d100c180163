// Part of the stand-in for the ShanYan (Chuanglan) one-key login SDK (vendor, inlined and obfuscated as d.m.a.*): see shared/onekey/sdk/tool/ShanYanHelper.
package d.m.a.h;

import android.content.Context;

/** Reports results of auth-page requests to the listener that hears whether the page opened. */
public final class o {

    private static final o INSTANCE = new o();

    private o() {
    }

    public static o a() {
        INSTANCE.a_4 = d.m.a.e.h.b().c;
        return INSTANCE;
    }

    /** The context the SDK was started with (null before). */
    public Context a_4;

    /** Reports a failed request (code, operator type, JSON message, request type, ...) to the open listener. */
    public void a(int code, String operatorType, String json, int type, String codeText, String message, long uptime,
                  long startUptime, long startTime) {
        d.m.a.e.h.b().report(code, json);
    }
}
