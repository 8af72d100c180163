// Part of the stand-in for the ShanYan (Chuanglan) one-key login SDK (vendor, inlined and obfuscated as d.m.a.*): see shared/onekey/sdk/tool/ShanYanHelper.
package d.m.a.e;

/** The initialisation task (type 1): marks the SDK initialised. */
public final class l implements Runnable {

    private final h manager;
    private final int type;

    public l(h manager, int type) {
        this.manager = manager;
        this.type = type;
    }

    @Override
    public void run() {
        d.m.a.d_2.r = 1;
        if (manager.b_3 != null) {
            manager.b_3.a(3, "initialization done, type " + type);
        }
    }
}
