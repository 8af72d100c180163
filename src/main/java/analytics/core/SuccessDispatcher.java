package analytics.core;

import app.event.callback.ResultCallback2;

/**
 * Tells the owning task's listener that the report was sent, when run.
 */
public class SuccessDispatcher implements Runnable {
    public final ReportTask owner;

    public SuccessDispatcher(ReportTask report) {
        this.owner = report;
    }

    @Override
    public void run() {
        ResultCallback2 cb = owner.listener;
        if (cb != null) {
            cb.onSuccess();
        }
    }
}
