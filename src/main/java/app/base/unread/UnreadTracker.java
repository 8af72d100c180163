package app.base.unread;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** Remembers which messages have been put on a chat screen, so they no longer count as unread. */
public final class UnreadTracker {

    private static final Set<String> seen = Collections.synchronizedSet(new HashSet<>());

    private UnreadTracker() {
    }

    /** The messages with these ids were loaded into a chat screen. */
    public static void track(Collection<String> messageIds) {
        seen.addAll(messageIds);
    }
}
