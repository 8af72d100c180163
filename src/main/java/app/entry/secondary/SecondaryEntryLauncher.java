package app.entry.secondary;

import app.match.MatchRequests;

/**
 * The home "mate" tab's second entry (voice match): asks the server whether voice matching is open for the user;
 * the answer comes back as a VoiceMatchCheckEntryStatusEvent with the request tag and the click's place.
 */
public final class SecondaryEntryLauncher {

    private SecondaryEntryLauncher() {
    }

    public static void launch(Object requestTag, String from) {
        MatchRequests.checkVoiceEntry(requestTag, from);
    }
}
