package app.profileedit

import app.config.ApiUrls
import app.toast.ToastHelper
import app.upload.UploadCallback
import com.normevo.aiyu.R
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.audio.AudioResultEvent
import com.obvovik.lanling.event.user.UserUploadVoiceEvent
import com.obvovik.lanling.feature.profile.activity.UserVoiceRecordActivity

/**
 * The recorded voice introduction [event] was uploaded: saves its URL and length as the signed-in user's voice; the
 * answer (a UserUploadVoiceEvent under the screen's request tag, posted also when it fails) closes the screen.
 */
class VoiceUploadCallback(private val activity: UserVoiceRecordActivity, private val event: AudioResultEvent) : UploadCallback() {

    override fun onSuccess(url: String) {
        val request = JsonEventRequest(activity.requestTag, UserUploadVoiceEvent::class.java).setPostEventWhenFail(true)
        request.requestData.setRequestUrl(ApiUrls.USER_SET_VOICE)
        request.requestData.addPostData("voiceUrl", url)
        request.requestData.addPostData("duration", event.durationInSecond)
        request.enqueue()
    }

    override fun onError(exception: Exception) {
        activity.progressDialog?.dismiss()
        ToastHelper.getInstance().show(R.string.user_voice_upload_failed_toast)
    }
}
