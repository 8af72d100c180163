/*
 * Uploads a local file in two stages. It first asks the app server for an upload token, sending
 * the file's category, media type, extension and metadata. When the token arrives, it hands the
 * file to the Qiniu UploadManager with the returned key and token. Progress goes to
 * UploadProgressReporter, and the outcome goes to UploadResultReporter, which calls the caller's
 * UploadCallback. If the token request fails, the callback's onError is called directly.
 */
package app.upload

import android.os.SystemClock
import app.config.ApiUrls
import com.obvovik.base.utils.upload.UploadTokenParser
import com.obvovik.net.request.RequestWithJsonDataReturn
import com.qiniu.android.storage.UploadManager
import com.qiniu.android.storage.UploadOptions
import `in`.srain.cube.request.FailData
import com.obvovik.net.request.ParsedResultHandler
import app.util.FileUtils
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.util.Locale

class QiniuUploader {
    var uploader: UploadManager? = null

    fun upload(uploadParam: UploadParam, listener: UploadCallback) {
        val requestCallback = object : ParsedResultHandler<UploadInfo>() {
            override fun onRequestFinish(uploadInfo: UploadInfo) {
                val progressReporter = UploadProgressReporter(listener)
                // The start time is taken only once the token arrives, so the logged duration
                // covers the file transfer and not the token request.
                val resultReporter = UploadResultReporter(
                    SystemClock.elapsedRealtime(), uploadInfo, uploadParam, listener
                )
                // Only the progress handler is supplied; the other upload options stay null or
                // false.
                val options = UploadOptions(null, null, false, progressReporter, null)
                // While uploader is unset, the token request still succeeds but the file is never
                // sent and the callback is never called.
                uploader?.let { uploadManager ->
                    val path = uploadParam.filePath
                    // The server-chosen path becomes the storage key; UploadResultReporter later
                    // joins it to urlPre to build the URL passed to onSuccess.
                    val key = uploadInfo.path
                    val upToken = uploadInfo.token
                    // The inlined UploadManager.put of the file: small files go up in one form request,
                    // larger ones in parts; the result reaches resultReporter.
                    uploadManager.put(File(path), key, upToken, resultReporter, options)
                }
            }

            override fun onRequestFail(failData: FailData) {
                // The raw failure data is used as the error when it is an Exception; otherwise a
                // bare Exception is reported, so onError always receives a non-null value.
                var error: Exception? = failData.rawData as? Exception
                if (error == null) {
                    error = Exception()
                }
                val exception: Exception = error
                listener.onError(exception)
            }
        }
        val request = RequestWithJsonDataReturn<UploadInfo>()
        val data = request.requestData
        data.setRequestUrl(ApiUrls.UPLOAD_TOKEN_URL)
        // The category's toString is lower-cased with the default locale, so a category printing
        // "Avatar" is sent as "avatar".
        data.addQueryData("category", uploadParam.category.toString().lowercase(Locale.getDefault()))
        data.addQueryData("mediaType", uploadParam.mediaType)
        data.addQueryData("fileExtension", FileUtils.getExtension(uploadParam.filePath))
        // Adds the size, dimension and duration entries that buildMetadata derives for the media
        // type.
        data.addQueryData(uploadParam.buildMetadata())
        // UploadTokenParser turns the response into the UploadInfo that onRequestFinish receives.
        request.setRequestHandler(requestCallback, UploadTokenParser())
        request.enqueue()
    }

    /**
     * Server reply for one upload: the storage key, the URL prefix for the final link, and the
     * upload token.
     */
    class UploadInfo(
        val path: String,
        val urlPre: String,
        val token: String
    ) {
        override fun toString(): String {
            return "QiniuUploadInfo{" +
                    "path='" + this.path + '\'' +
                    ", urlPre='" + this.urlPre + '\'' +
                    ", token='" + this.token + '\'' +
                    '}'
        }
    }

    companion object {
        /**
         * JvmStatic lets Java callers reach the shared uploader as QiniuUploader.getInstance().
         */
        @JvmStatic
        val instance: QiniuUploader = QiniuUploader()
    }
}
