// Part of the stand-in for the ShanYan (Chuanglan) one-key login SDK (vendor, inlined and obfuscated as d.m.a.*): see shared/onekey/sdk/tool/ShanYanHelper.
package d.m.a.e;

/** The task that reports auth-page actions to the login manager's action listener. */
public final class k implements Runnable {

    private final h manager;

    public k(h manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (manager.a_4 != null) {
            manager.a_4.a(3, 1000, "login");
        }
    }
}
