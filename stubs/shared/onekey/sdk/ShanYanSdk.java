// Part of the stand-in for the ShanYan (Chuanglan) one-key login SDK (vendor): see shared/onekey/sdk/tool/ShanYanHelper.
package shared.onekey.sdk;

/** The SDK's entry (as d.m.a.a). */
public final class ShanYanSdk {

    private static final ShanYanSdk INSTANCE = new ShanYanSdk();

    private ShanYanSdk() {
    }

    public static ShanYanSdk getInstance() {
        return INSTANCE;
    }
}
