package app.voice.model

import `in`.srain.cube.request.JsonData
import java.io.Serializable

/**
 * A user's voice introduction: the clip's URL (empty when none is recorded), its length in seconds and its review
 * status ("verifying" while it waits for review).
 */
class UserVoice(jsonData: JsonData) : Serializable {
    val voiceUrl: String = jsonData.optString("voiceUrl")
    val duration: Int = jsonData.optInt("duration")
    val status: String? = jsonData.optString("status")
}
