// Stands in for so.SdkTimer of the ShanYan one-key login SDK (not served), which so.check.SoFileChecker extends and calls.
package so;

/** When the one-key login SDK started, in milliseconds since the epoch (0 before it starts). */
public final class SdkTimer {

    public static volatile long startTime;

    private SdkTimer() {
    }
}
