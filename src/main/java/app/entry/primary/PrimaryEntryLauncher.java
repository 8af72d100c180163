package app.entry.primary;

import app.match.MatchRequests;

/**
 * The home "mate" tab's first entry (video match): asks the server whether video matching is open for the user;
 * the answer comes back as a VideoMatchCheckEntryStatusEvent with the request tag and the click's place.
 */
public final class PrimaryEntryLauncher {

    private PrimaryEntryLauncher() {
    }

    public static void launch(Object requestTag, String from) {
        MatchRequests.checkVideoEntry(requestTag, from);
    }
}
