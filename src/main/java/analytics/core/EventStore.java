package analytics.core;

import java.util.ArrayList;
import java.util.List;

/**
 * Where the analytics code keeps its page-session records. No analytics server is reached in this build, so the
 * records stay in memory (the latest 200).
 */
public class EventStore {

    private static final int MAX_RECORDS = 200;
    private static final List<PageSession> RECORDS = new ArrayList<>();

    /** Keeps {@code session}, dropping the oldest record when full. */
    public static synchronized void store(PageSession session) {
        if (RECORDS.size() >= MAX_RECORDS) {
            RECORDS.remove(0);
        }
        RECORDS.add(session);
    }
}
