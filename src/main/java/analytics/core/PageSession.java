package analytics.core;

/**
 * One page-session record: the page (activity class name), the page before it, when it started and how long it
 * lasted (-1 while still open), and whether it was the activity's first resume (1) or not (0).
 */
public class PageSession implements Cloneable {
    public String pageName;
    public String referrer;
    public long duration;
    public int firstResume;
    public long startTime;

    /** Sets the time of the record (ms since the epoch). */
    public void setTimestamp(long timestamp) {
        startTime = timestamp;
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
