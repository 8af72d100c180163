// Part of the stand-in for the ShanYan (Chuanglan) one-key login SDK (vendor, inlined and obfuscated as d.m.a.*): see shared/onekey/sdk/tool/ShanYanHelper.
package d.m.a;

import java.util.concurrent.atomic.AtomicBoolean;

/** The SDK's shared state. */
public final class d_2 {

    /** Set once a pre-fetch found the carrier's number: the auth page may open. */
    public static final AtomicBoolean t = new AtomicBoolean(false);
    /** Uptime and wall time of the last auth-page open. */
    public static long j;
    public static long i;
    /** True until the auth page was opened once. */
    public static boolean s = true;
    /** The action task that reports auth-page actions to the event listener. */
    public static Object q;

    private d_2() {
    }
}
