package app.main.im;

import app.util.log.LogEvent;
import com.obvovik.im.log.IMLogClient;

/** Traces a step of the IM layer into the IM log, under its tag. */
public final class TraceLog {

    private TraceLog() {
    }

    public static void log(String tag, String message) {
        LogEvent event = new LogEvent("im-trace");
        event.put("tag", tag);
        event.put("message", message);
        IMLogClient.getInstance().log(event);
    }
}
