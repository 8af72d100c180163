package app.upload

import com.qiniu.android.storage.UpProgressHandler as v

class UploadProgressReporter(val listener: UploadCallback) : v {
    override fun progress(key: String, percent: Double) {
    }
}
