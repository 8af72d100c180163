/*
 * Runnable that, when run, passes its stored failure code to the listener of its ReportTask,
 * reading that listener only at run time and skipping it when null.
 */
package analytics.core;

import app.event.callback.ResultCallback2;

public class FailDispatcher implements Runnable {
    public final ReportTask owner;
    public final int code;

    @Override
    public void run() {
        ResultCallback2 cb = owner.listener;
        if(cb != null) {
            (cb).onFail(code);
        }
    }

    public FailDispatcher(ReportTask report, int value) {
        this.owner = report;
        this.code = value;
    }
}
