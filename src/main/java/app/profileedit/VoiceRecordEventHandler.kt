/*
 * Handles the voice-recording screen's events on the main thread, and each handler ignores events
 * that lack the activity's request tag. Template text fills the card description. A finished
 * recording under five seconds only shows a toast; otherwise a progress dialog opens and the file
 * is uploaded as USER_VOICE through VoiceUploadCallback. The resulting UserUploadVoiceEvent closes
 * the dialog and, unless it failed, the screen.
 */
package app.profileedit

import android.app.ProgressDialog
import android.widget.TextView
import com.normevo.aiyu.R
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.event.audio.AudioResultEvent
import com.obvovik.lanling.event.user.UserUploadVoiceEvent
import com.obvovik.lanling.event.user.UserVoiceTemplateTextEvent
import com.obvovik.lanling.feature.profile.activity.UserVoiceRecordActivity
import com.obvovik.lanling.util.upload.UploadCategory
import app.toast.ToastHelper
import app.upload.UploadParam
import common.util.ViewUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class VoiceRecordEventHandler(private val activity: UserVoiceRecordActivity) : SimpleEventHandler() {

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UserVoiceTemplateTextEvent) {
        if (event.isNotFromThisRequestTag(activity.requestTag)) {
            return
        }

        activity.findViewById<TextView>(com.obvovik.lanling.R.id.card_desc).text = event.text
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AudioResultEvent) {
        if (event.isNotFromThisRequestTag(activity.requestTag)) {
            return
        }

        // For example, a duration of 4 shows the toast and stops, while 5 goes on to upload.
        if (event.durationInSecond < 5) {
            ToastHelper.getInstance().show(R.string.user_voice_record_too_short_toast)
            return
        }

        // The dialog is stored on the activity so the UserUploadVoiceEvent handler can dismiss it
        // later.
        activity.progressDialog = ProgressDialog(activity)
        activity.progressDialog?.setMessage(ViewUtils.getString(R.string.common_loading_please_wait))
        activity.progressDialog?.show()

        UploadParam(
                event.filePath,
                UploadCategory.USER_VOICE,
                "audio",
                "")
                .upload(VoiceUploadCallback(activity, event))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UserUploadVoiceEvent) {
        if (event.isNotFromThisRequestTag(activity.requestTag)) {
            return
        }

        // The dialog closes on failure too; only a successful upload finishes the activity.
        activity.progressDialog?.dismiss()
        if (event.isFailed) {
            return
        }

        activity.finish()
    }
}
