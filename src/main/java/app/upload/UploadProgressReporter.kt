package app.upload

import d.z.a.e.v

class UploadProgressReporter(val listener: UploadCallback) : v {
    override fun a(key: String, percent: Double) {
    }
}
