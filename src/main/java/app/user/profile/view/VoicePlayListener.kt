package app.user.profile.view

import android.media.MediaPlayer
import androidx.appcompat.widget.AppCompatTextView
import app.ui.AudioPlayerManager
import app.voice.model.UserVoice
import com.normevo.aiyu.R
import com.obvovik.lanling.feature.user.UserActivity
import common.util.ViewUtils

/**
 * Follows the playback of the voice introduction on a user's page: while it plays the voice button counts down,
 * and when it stops or ends the button shows the clip's length again.
 */
class VoicePlayListener(private val activity: UserActivity) : AudioPlayerManager.Listener() {

    override fun onPrepared(mediaPlayer: MediaPlayer) {
        activity.updatePlayLayout()
    }

    override fun onStop(oldUrl: String?, newUrl: String?) {
        showIdle()
    }

    override fun onCompletion(mediaPlayer: MediaPlayer) {
        showIdle()
    }

    private fun showIdle() {
        activity.timerDisposable?.dispose()
        val voiceView = activity.findViewById<AppCompatTextView>(com.obvovik.lanling.R.id.voice) ?: return
        voiceView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_user_voice_success, 0, 0, 0)
        val userVoice = ViewUtils.getTag(voiceView) as UserVoice? ?: return
        voiceView.text = activity.getString(R.string.user_profile_voice_success, userVoice.duration.toString())
    }
}
