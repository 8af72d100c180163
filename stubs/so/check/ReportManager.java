// Stands in for so.check.ReportManager of the ShanYan one-key login SDK (not served), which so.check.SoFileChecker extends and calls.
package so.check;

import so.log.NetLogger;

/**
 * Collects the one-key login SDK's outcome reports; here each report is written to the SDK log.
 */
public class ReportManager {

    private static final ReportManager INSTANCE = new ReportManager();

    public static ReportManager getInstance() {
        return INSTANCE;
    }

    /** Reports one outcome: its code, task type, the switch's start time and how long it took. */
    public void report(int code, String taskType, int count, String step, String result, String message,
                       String startTime, long duration, long totalDuration, String status, String detail,
                       boolean retried, boolean cached) {
        NetLogger.log("ReportManager", "report code=", code, "_type=", taskType, "_result=", result,
                "_start=", startTime, "_duration=", duration, "_msg=", message);
    }
}
