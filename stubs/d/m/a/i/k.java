// Part of the stand-in for the ShanYan (Chuanglan) one-key login SDK (vendor, inlined and obfuscated as d.m.a.*): see shared/onekey/sdk/tool/ShanYanHelper.
package d.m.a.i;

import android.content.Context;

/** The SDK's stored settings. */
public final class k {

    private k() {
    }

    /** The stored number setting, or the default. */
    public static long b(Context context, String key, long defaultValue) {
        return context == null ? defaultValue
                : context.getSharedPreferences("shanyan_share_data", Context.MODE_PRIVATE).getLong(key, defaultValue);
    }
}
