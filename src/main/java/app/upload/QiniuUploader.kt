package app.upload

import android.os.SystemClock
import app.config.ApiUrls
import com.obvovik.base.utils.upload.`QiniuUploadManager$Companion$getUploadTokenFromRemote$1`
import com.obvovik.net.request.RequestWithJsonDataReturn
import d.z.a.d.c
import d.z.a.e.c0
import d.z.a.e.d0
import d.z.a.e.e0
import d.z.a.e.h0
import d.z.a.e.j
import d.z.a.e.w
import `in`.srain.cube.request.FailData
import p0.a.a.h.f
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.util.Locale

class QiniuUploader {
    var uploader: e0? = null

    /**
     * Fetches an upload token first, then uploads with it; token request failures reach
     * listener.onError, and upload results go through UploadResultReporter.
     */
    fun upload(uploadParam: UploadParam, listener: UploadCallback) {
        val requestCallback = object : f<UploadInfo>() {
            override fun onRequestFinish(uploadInfo: UploadInfo) {
                val progressReporter = UploadProgressReporter(listener)
                // The start time is taken when the token arrives, so the logged duration leaves
                // out the token fetch.
                val resultReporter = UploadResultReporter(
                    SystemClock.elapsedRealtime(), uploadInfo, uploadParam, listener
                )
                val options = h0(null, null, false, progressReporter, null)
                // When uploader is null, nothing below runs and listener gets no call.
                uploader?.let { uploadManager ->
                    val path = uploadParam.filePath
                    val key = uploadInfo.path
                    val upToken = uploadInfo.token
                    // The path check and then the file check come first; a true result ends this
                    // upload here.
                    if (uploadManager.a(key, upToken, path, resultReporter)) {
                        return
                    }
                    val file = File(path)
                    if (uploadManager.a(key, upToken, file, resultReporter)) {
                        return
                    }
                    val tokenInfo = w.a(upToken)
                    // A token that does not parse or validate is reported as an error and nothing
                    // is sent.
                    if (tokenInfo == null || !tokenInfo.b()) {
                        uploadManager.a(upToken, key, c.b("invalid token"), null, null, resultReporter)
                    } else {
                        d.z.a.d.g.c.a(uploadManager.a_4.a, tokenInfo)
                        // Files up to the configured size are read into memory and sent in one task
                        if (file.length() <= uploadManager.a_4.c) {
                            val bytes = ByteArray(file.length().toInt())
                            var error: c? = null
                            var randomFile: RandomAccessFile? = null
                            try {
                                randomFile = RandomAccessFile(file, "r")
                                randomFile.read(bytes)
                            } catch (e: IOException) {
                                // A read failure is reported through the same handler as other
                                // upload errors, after the file is closed.
                                error = c.c("get upload file data error")
                            } finally {
                                // Close errors are ignored so they cannot replace the read
                                // outcome.
                                try {
                                    if (randomFile != null) {
                                        randomFile.close()
                                    }
                                } catch (e: IOException) {
                                }
                            }
                            if (error != null) {
                                uploadManager.a(upToken, key, error, null, null, resultReporter)
                            } else {
                                val fileName = file.name
                                // The token is parsed again for the form task and takes the same
                                // invalid-token path as above.
                                val formTokenInfo = w.a(upToken)
                                if (formTokenInfo == null || !formTokenInfo.b()) {
                                    uploadManager.a(upToken, key, c.b("invalid token"), null, null, resultReporter)
                                } else {
                                    d.z.a.d.g.c.a(uploadManager.a_4.a, formTokenInfo)
                                    val completionHandler = c0(uploadManager, upToken, resultReporter)
                                    val formUploadTask = d.z.a.e.g(
                                        bytes, key, fileName, formTokenInfo, options, uploadManager.a_4, completionHandler
                                    )
                                    // Submitted to an executor; onRequestFinish returns before the
                                    // upload completes.
                                    d.z.a.g.a.b.submit(formUploadTask)
                                }
                            }
                        } else {
                            // Larger files: when both options are set, the key is combined with the reversed path
                            var key2 = key
                            val options2 = uploadManager.a_4
                            if (options2.l != null && options2.m != null) {
                                // For example, key "k" and path "/a/b" give "k_._b/a/".
                                key2 = key + "_._" + StringBuffer(file.absolutePath).reverse().toString()
                            }
                            val dataPartCompleteHandler = d0(uploadManager, upToken, resultReporter)
                            // The flag picks between two part-upload tasks built from the same
                            // arguments.
                            if (uploadManager.a_4.h) {
                                val partUploadTask = d.z.a.e.b(
                                    file, key, tokenInfo, options, uploadManager.a_4, uploadManager.a_4.l, key2,
                                    dataPartCompleteHandler
                                )
                                d.z.a.g.a.b.submit(partUploadTask)
                            } else {
                                val partUploadTask = j(
                                    file, key, tokenInfo, options, uploadManager.a_4, uploadManager.a_4.l, key2,
                                    dataPartCompleteHandler
                                )
                                d.z.a.g.a.b.submit(partUploadTask)
                            }
                        }
                    }
                }
            }

            override fun onRequestFail(failData: FailData) {
                var error: Exception? = failData.exception
                // A failure without an exception still gets a plain Exception, so onError never
                // receives null.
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
        // Lowercased with the default locale; for example, "AVATAR" becomes "avatar".
        data.addQueryData("category", uploadParam.category.toString().lowercase(Locale.getDefault()))
        data.addQueryData("mediaType", uploadParam.mediaType)
        data.addQueryData("fileExtension", p0.a.a.a.g.a(uploadParam.filePath))
        // Adds the per-media fields from buildMetadata, such as w, h, size and duration.
        data.addQueryData(uploadParam.buildMetadata())
        request.setRequestHandler(requestCallback, `QiniuUploadManager$Companion$getUploadTokenFromRemote$1`())
        // Asynchronous: upload returns before either callback runs.
        request.enqueue()
    }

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
         * Shared instance used by both UploadParam.upload and uploadSync.
         */
        @JvmStatic
        val instance: QiniuUploader = QiniuUploader()
    }
}
