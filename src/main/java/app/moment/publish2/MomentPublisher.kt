/*
 * Holds a moment being composed (text, audio, video, up to nine images, privacy and topics) and
 * drives its preview, draft storage and publishing. Drafts share one storage key made of a fixed
 * prefix plus the belong type. Publishing is a chain: uploadAudio fills a params map, copies it
 * into the post body, then runs a Runnable that calls submit, whose request handler posts the
 * result events.
 */
package app.moment.publish2

import android.net.Uri
import app.config.ApiUrls as HttpConfig
import app.core.common.request.RequestBuilder
import app.storage.userStorage
import app.upload.UploadParam
import common.util.ViewUtils
import com.obvovik.lanling.event.moment.publish.PreviewListEvent
import com.obvovik.lanling.event.moment.publish.ResultEvent
import com.obvovik.lanling.feature.moment.datamodel.publish.MediaAddItem
import com.obvovik.lanling.feature.moment.datamodel.publish.MediaImageItem
import com.obvovik.lanling.feature.moment.datamodel.publish.MediaItem
import com.obvovik.lanling.util.upload.UploadCategory
import `in`.srain.cube.request.JsonData
import java.io.File
import org.json.JSONArray
import app.util.UriUtils

class MomentPublisher {
    var text: String? = null
    var audioUri: Uri? = null
    var videoUri: Uri? = null
    val imageUris = mutableListOf<Uri>()
    val belongType: String = "moment"
    var privacyType: String = "public"
    val topicIds = mutableListOf<String>()
    var original = false

    fun isEmpty(): Boolean {
        // Audio is not checked here, so a moment with only audio counts as empty; blank text such
        // as "  " also counts as no text.
        return text?.trim().isNullOrEmpty() && !hasImages() && videoUri == null
    }

    fun isTextOnly(): Boolean {
        return !hasImages() && videoUri == null && audioUri == null
    }

    fun hasImages(): Boolean {
        return imageUris.isNotEmpty()
    }

    fun saveDraft() {
        val settings = userStorage() ?: return
        // The key is the prefix plus belongType, giving "feed_publish_draft_moment"; hasDraft must
        // be given the same belong type to find it.
        val key = StringBuilder(MomentPublishDraftKey).append(belongType).toString()
        val draftJson = JsonData.newMap()
        draftJson.put("text", text)
        draftJson.put("videoUri", videoUri)
        draftJson.put("audioUri", audioUri)
        draftJson.put("original", original)
        draftJson.put("imageUriList", JSONArray(ViewUtils.map(imageUris, UriToStringConverter)))
        draftJson.put("privacyType", privacyType)
        settings.putString(key, draftJson.toString())
    }

    fun clearDraft() {
        val settings = userStorage() ?: return
        val key = StringBuilder(MomentPublishDraftKey).append(belongType).toString()
        // Writes an empty string rather than removing the key; hasDraft treats an empty string as
        // no draft.
        settings.putString(key, "")
    }

    fun refreshPreview() {
        val medias = mutableListOf<MediaItem>()
        imageUris.forEach { uri ->
            medias.add(MediaImageItem(medias.size, uri.toString()))
        }
        // Example: 3 images become items 0 to 2 and the add tile takes index 3; with 9 images no
        // add tile is shown.
        var displayAdd = medias.size < 9
        val videoUri = this.videoUri
        if (videoUri != null) {
            // with a video and no images, the video is shown alone without the add button
            if (medias.isEmpty()) {
                // Only a local, non-network video file gets a preview tile; a network video with
                // no images leaves the list empty.
                if (!UriUtils.isNetwork(videoUri) && UriUtils.isLocalFile(videoUri)) {
                    medias.add(MediaImageItem(medias.size, File(videoUri.path).absolutePath))
                }
                displayAdd = false
            }
        }
        if (displayAdd) {
            medias.add(MediaAddItem(medias.size))
        }
        PreviewListEvent(medias).post()
    }

    fun addImages(uriList: Collection<Uri>, original: Boolean) {
        // Throws IllegalArgumentException before changing anything when the total would pass nine,
        // e.g. 7 held plus 3 new; the original flag then applies to all images.
        require(imageUris.size + uriList.size <= 9) { "cannot exceed the limit" }
        imageUris.addAll(uriList)
        this.original = original
        refreshPreview()
    }

    fun submit(type: String, postData: HashMap<String, Any?>, privacy: String) {
        val requestCreator = RequestBuilder.create(JsonData::class.java)
        requestCreator.requestData.setRequestUrl(HttpConfig.FEED_ADD_FEED)
        requestCreator.requestData.addPostData("type", type)
        requestCreator.requestData.addPostData("privacy", privacy)
        // joinToString uses its default ", " separator, so ["a","b"] becomes "a, b".
        requestCreator.requestData.addPostData("topicIds", topicIds.joinToString())
        requestCreator.requestData.addPostData(postData)
        requestCreator.request.setRequestHandler(PublishRequestHandler(this))
        requestCreator.request.enqueue()
    }

    class PostParams {
        val params = mutableMapOf<String, Any?>()
    }

    companion object {
        private const val MomentPublishDraftKey = "feed_publish_draft_"

        fun notifyResult(success: Boolean) {
            if (success) ResultEvent().post() else ResultEvent().fail().post()
        }

        fun uploadAudio(audioUri: Uri?, postData: HashMap<String, Any?>, postParams: PostParams, next: Runnable) {
            // Three cases: an existing local file is uploaded and next runs from its callback, a
            // network URI is used directly as the audio URL, and otherwise no audio is added.
            if (audioUri != null && UriUtils.isLocalFile(audioUri) && File(audioUri.path).exists()) {
                val audioFile = File(audioUri.path).absolutePath
                val uploadParam = UploadParam(audioFile, UploadCategory.FEED, "audio", "")
                postParams.params.putAll(uploadParam.buildMetadata())
                uploadParam.upload(AudioUploadCallback(postParams, postData, next))
            } else {
                if (audioUri != null && UriUtils.isNetwork(audioUri)) {
                    val url = audioUri.toString()
                    postParams.params["audio"] = url
                }
                postData.putAll(postParams.params)
                next.run()
            }

        }

        fun hasDraft(feedBelongType: String): Boolean {
            val draft = userStorage()?.getString(MomentPublishDraftKey + feedBelongType, "")
            // Null storage, a missing key or a cleared draft all give false.
            return !draft.isNullOrEmpty()
        }
    }

}
