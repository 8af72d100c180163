package app.videocall.report;

import com.obvovik.lib_av.datamodel.CallParams;

import app.util.log.LogEvent;
import common.util.ViewUtils;

/** Reports how each video call ended to the app log. */
public class CallReporter {

    private static final CallReporter instance = new CallReporter();

    public static CallReporter getInstance() {
        return instance;
    }

    /** A connected call that lasted {@code seconds}. */
    public void reportDuration(String peerUid, int seconds, String from, CallParams params) {
        LogEvent event = newEvent("video_call_report_duration", peerUid, from, params);
        event.put("duration", seconds);
        ViewUtils.report(event);
    }

    /** A call the caller gave up before it connected. */
    public void reportCaller(String peerUid, String from, CallParams params) {
        ViewUtils.report(newEvent("video_call_report_caller", peerUid, from, params));
    }

    /** A call the receiver did not take. */
    public void reportCallee(String peerUid, String from, CallParams params) {
        ViewUtils.report(newEvent("video_call_report_callee", peerUid, from, params));
    }

    private static LogEvent newEvent(String name, String peerUid, String from, CallParams params) {
        // The call's params are not part of the report; the peer and where the call came from are.
        LogEvent event = ViewUtils.createEvent(name);
        event.put("peerUid", peerUid);
        event.put("from", from);
        return event;
    }
}
