package app.match

import app.config.ApiUrls
import app.core.common.request.RequestBuilder
import app.data.UserData
import com.obvovik.lanling.event.videomatch.VideoMatchCheckEntryStatusEvent
import com.obvovik.lanling.event.voicematch.VoiceMatchCheckEntryStatusEvent
import com.obvovik.lanling.feature.videomatch.data.CheckEntryStatusHandler as VideoCheckEntryStatusHandler
import com.obvovik.lanling.feature.voicematch.data.CheckEntryStatusHandler as VoiceCheckEntryStatusHandler
import `in`.srain.cube.request.FailData
import `in`.srain.cube.request.JsonData
import `in`.srain.cube.request.RequestDefaultHandler

/**
 * The voice/video match requests to the app's server: the entry status (posted as an event), join the waiting queue, read the user's match state, leave
 * the queue, and hang up or read a matched call. [kind] is "voice" or "video". Each answer reaches its callback on
 * the main thread with the reply's data, or null when the request failed or the server refused it.
 */
object MatchRequests {

    /** Asks whether the voice match entry is open for the user; answers with a VoiceMatchCheckEntryStatusEvent. */
    @JvmStatic
    fun checkVoiceEntry(requestTag: Any?, from: String?) {
        val builder = RequestBuilder.create(VoiceMatchCheckEntryStatusEvent::class.java)
        builder.requestData.setRequestUrl(ApiUrls.VOICE_MATCH_CHECK_ENTRY_STATUS_URL)
        builder.requestData.addQueryData("uid", UserData.getInstance().uid)
        builder.request.setRequestHandler(VoiceCheckEntryStatusHandler(requestTag, from))
        builder.request.enqueue()
    }

    /** Asks whether the video match entry is open for the user; answers with a VideoMatchCheckEntryStatusEvent. */
    @JvmStatic
    fun checkVideoEntry(requestTag: Any?, from: String?) {
        val builder = RequestBuilder.create(VideoMatchCheckEntryStatusEvent::class.java)
        builder.requestData.setRequestUrl(ApiUrls.VIDEO_MATCH_CHECK_ENTRY_STATUS_URL)
        builder.requestData.addQueryData("uid", UserData.getInstance().uid)
        builder.request.setRequestHandler(VideoCheckEntryStatusHandler(requestTag, from))
        builder.request.enqueue()
    }

    fun join(kind: String, payMode: String, callback: (JsonData?) -> Unit) {
        val user = UserData.getInstance().user
        send(
            ApiUrls.MATCH_JOIN_URL,
            mapOf("type" to kind, "name" to user.name, "avatar" to user.avatar, "payMode" to payMode),
            callback
        )
    }

    fun status(kind: String, callback: (JsonData?) -> Unit) {
        send(ApiUrls.MATCH_STATUS_URL, mapOf("type" to kind), callback)
    }

    fun cancel(kind: String) {
        send(ApiUrls.MATCH_CANCEL_URL, mapOf("type" to kind), null)
    }

    fun hangup(channelId: String, callback: ((JsonData?) -> Unit)?) {
        send(ApiUrls.MATCH_HANGUP_URL, mapOf("channelId" to channelId), callback)
    }

    fun session(channelId: String, callback: (JsonData?) -> Unit) {
        send(ApiUrls.MATCH_SESSION_URL, mapOf("channelId" to channelId), callback)
    }

    private fun send(url: String, params: Map<String, String>, callback: ((JsonData?) -> Unit)?) {
        val builder = RequestBuilder.create(JsonData::class.java)
        builder.requestData.setRequestUrl(url)
        builder.requestData.addQueryData("uid", UserData.getInstance().uid)
        for ((key, value) in params) {
            builder.requestData.addQueryData(key, value)
        }
        builder.request.setRequestHandler(object : RequestDefaultHandler<JsonData>() {
            override fun processOriginData(originData: JsonData): JsonData = originData

            override fun onRequestFinish(reply: JsonData) {
                callback?.invoke(if (reply.optInt("code") == 0) reply.optJson("data") else null)
            }

            override fun onRequestFail(failData: FailData?) {
                callback?.invoke(null)
            }
        })
        builder.request.enqueue()
    }
}
