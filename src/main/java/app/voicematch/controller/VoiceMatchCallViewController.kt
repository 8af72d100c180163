package app.voicematch.controller

import app.match.BaseMatchCallActivity
import io.reactivex.disposables.Disposable

/**
 * Controls the voice match call screen for the buttons' handlers: the other user ([targetUid]), the running
 * connect and charge tasks, and the actions hang up ([release] then [sendEvent]) and [shrink].
 */
class VoiceMatchCallViewController(val activity: BaseMatchCallActivity) {

    /** The other user of the call; null when the screen has no call params. */
    val targetUid: String? get() = activity.callParams?.fuid

    /** Runs while the call is still connecting; hang-up is refused until it is done. */
    var connectDisposable: Disposable? = null

    /** Runs while the "coins running out" bar counts down. */
    var chargeDisposable: Disposable? = null

    /** Stops the call's running tasks. */
    fun release() {
        connectDisposable?.dispose()
        chargeDisposable?.dispose()
    }

    /** Sends a call event to the other side; "hangup" ends the call on the server and closes the screen. */
    fun sendEvent(event: String) {
        if (event == "hangup") {
            activity.hangUp()
        }
    }

    /** Moves the call screen to the background; the call goes on. */
    fun shrink() {
        activity.moveTaskToBack(true)
    }
}
