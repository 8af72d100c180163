/*
 * After the image upload, builds the post params and hands off to the audio step, with an image
 * post as the final step; an upload error reports failure.
 */
package app.moment.publish2

import android.net.Uri
import app.callback.ResultCallback2

class UploadResultCallback(
    private val publisher: MomentPublisher,
    private val localUrls: List<String>,
    private val text: String,
    private val audioUri: Uri?,
    private val privacy: String
) : ResultCallback2<List<String>> {

    override fun onSuccess(remoteUrls: List<String>) {
        val images = ArrayList<String>(localUrls.size + remoteUrls.size)
        images.addAll(localUrls)
        images.addAll(remoteUrls)
        val postData = HashMap<String, Any?>()
        val postParams = MomentPublisher.PostParams()
        postParams.params["text"] = text
        // Local URLs come first, then remote ones, comma-joined with no spaces: ["a"] and
        // ["b","c"] give "a,b,c".
        postParams.params["images"] = images.joinToString(",")
        MomentPublisher.uploadAudio(audioUri, postData, postParams, ImagePublishTask(publisher, postData, privacy))
    }

    override fun onError(error: Throwable) {
        MomentPublisher.notifyResult(false)
    }
}
