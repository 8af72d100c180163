package lib.framework.core.util.trace;

import android.os.Process;

import app.util.log.LogEvent;

/**
 * Sets up the trace logs of this process.
 */
public class TraceSetup {

    /** Every log event of this process carries its pid, so the logs of one run can be told apart. */
    public static void init() {
        LogEvent.commonParams.put("pid", Process.myPid());
    }
}
