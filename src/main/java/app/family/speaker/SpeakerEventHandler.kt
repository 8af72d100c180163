/*
 * Handles speaker replies for SpeakerBottomDialogFragment on the main thread. A successful
 * AddSpeakerEvent carrying the dialog's lock shows a toast and dismisses the dialog, and a failed
 * one re-enables the send button.
 */
package app.family.speaker

import app.toast.ToastHelper
import com.normevo.aiyu.R
import com.obvovik.base.event.ErrorMessageEvent
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.event.family.speaker.AddSpeakerEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SpeakerEventHandler(
        val fragment: SpeakerBottomDialogFragment
) : SimpleEventHandler() {
    @Subscribe(threadMode=ThreadMode.MAIN)
    fun onEvent(e: AddSpeakerEvent) {
        if (e.isNotFromThisRequestTag(fragment.lock)) return

        if (e.success) {
            ToastHelper.getInstance().show(R.string.family_speaker_success_toast)
            fragment.dismissDialog()
        } else {
            fragment.sendButton?.isEnabled = true
        }
    }

    /**
     * Any ErrorMessageEvent re-enables the send button without checking its tag, so errors from
     * other requests also re-enable it.
     */
    @Subscribe(threadMode=ThreadMode.MAIN)
    fun onEvent(e: ErrorMessageEvent) {
        fragment.sendButton?.isEnabled = true
    }
}
