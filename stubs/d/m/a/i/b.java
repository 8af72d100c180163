// Part of the stand-in for the ShanYan (Chuanglan) one-key login SDK (vendor, inlined and obfuscated as d.m.a.*): see shared/onekey/sdk/tool/ShanYanHelper.
package d.m.a.i;

import android.content.Context;

/** Checks on the device. */
public final class b {

    private b() {
    }

    /** True when the SDK can run with this context. */
    public static boolean a(Context context) {
        return context != null;
    }

    /** The carrier type of the SIM ("Unknown_Operator" when there is no carrier network). */
    public static String g(Context context) {
        return shared.onekey.sdk.tool.ShanYanHelper.carrierToken == null ? "Unknown_Operator" : "CMCC";
    }
}
