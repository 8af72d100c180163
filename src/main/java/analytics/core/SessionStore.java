package analytics.core;

/** The analytics engine's session: the signed-in user it reports for. */
public class SessionStore {

    public String userId;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /** Sends queued events; events are not queued in this build, so there is nothing to send. */
    public void flush(Object callback, boolean force) {
    }
}
