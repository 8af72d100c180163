package app.videomatch.helper

import app.match.MatchRequests

/**
 * "Match again" for video matching: checks the entry status once more, so the match tab's handler opens the
 * waiting screen (or says why it can't) as for a first click.
 */
object VideoContinueHelper {

    fun continueMatch(requestTag: Any?, from: String?) {
        MatchRequests.checkVideoEntry(requestTag, from)
    }
}
