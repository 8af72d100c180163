package app.voicematch.helper

import app.match.MatchRequests

/**
 * "Match again" for voice matching: checks the entry status once more, so the match tab's handler opens the
 * waiting screen (or says why it can't) as for a first click.
 */
object VoiceContinueHelper {

    fun continueMatch(requestTag: Any?, from: String?) {
        MatchRequests.checkVoiceEntry(requestTag, from)
    }
}
