/*
 * On upload success, stores the audio URL, merges all params into the post body and runs the next
 * step; on error, reports a failed publish.
 */
package app.moment.publish2

import app.upload.UploadCallback

class AudioUploadCallback(
    private val postParams: MomentPublisher.PostParams,
    private val postData: HashMap<String, Any?>,
    private val next: Runnable
) : UploadCallback() {
    override fun onSuccess(url: String) {
        postParams.params["audio"] = url
        postData.putAll(postParams.params)
        next.run()
    }

    override fun onError(exception: Exception) {
        MomentPublisher.notifyResult(false)
    }
}
