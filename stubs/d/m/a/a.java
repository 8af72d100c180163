// Part of the stand-in for the ShanYan (Chuanglan) one-key login SDK (vendor, inlined and obfuscated as d.m.a.*): see shared/onekey/sdk/tool/ShanYanHelper.
package d.m.a;

/** The SDK's entry (OneKeyLoginManager): one per process. */
public final class a {

    private static final a INSTANCE = new a();

    private a() {
    }

    public static a a() {
        return INSTANCE;
    }
}
