// Part of the stand-in for the ShanYan (Chuanglan) one-key login SDK (vendor, inlined and obfuscated as d.m.a.*): see shared/onekey/sdk/tool/ShanYanHelper.
package d.d.c.a.a.a;

/** Small helpers of the SDK. */
public final class b {

    /** Wall time of the last allowed auth-page open. */
    public static long r;

    private b() {
    }

    /** True when the text is not empty. */
    public static boolean i(String text) {
        return text != null && !text.isEmpty();
    }

    /** A result as the SDK's JSON: {"code", "message", "innerDesc"}. */
    public static String a(int code, String message, String innerDesc) {
        return "{\"code\":" + code + ",\"message\":" + quote(message) + ",\"innerDesc\":" + quote(innerDesc) + "}";
    }

    private static String quote(String text) {
        return org.json.JSONObject.quote(text == null ? "" : text);
    }
}
