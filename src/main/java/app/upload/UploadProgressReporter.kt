/*
 * Progress handler placed in UploadOptions by QiniuUploader, built around the upload's
 * UploadCallback.
 */
package app.upload

import com.qiniu.android.storage.UpProgressHandler

class UploadProgressReporter(val listener: UploadCallback) : UpProgressHandler {
    override fun progress(key: String, percent: Double) {
    }
}
