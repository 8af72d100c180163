package app.upload

import android.os.SystemClock
import com.obvovik.base.log.AppPerformanceLogClient
import d.z.a.d.c
import d.z.a.e.u
import `in`.srain.cube.util.internal.CodeException
import org.json.JSONObject

class UploadResultReporter(
    val startTime: Long,
    val uploadInfo: QiniuUploader.UploadInfo,
    val uploadParam: UploadParam,
    val listener: UploadCallback
) : u {
    /**
     * Logs every outcome, then reports success with the URL, or failure as a CodeException
     * carrying info.f and info.a.
     */
    override fun a(key: String, info: c, extraResult: JSONObject?) {
        // Measured from when the token arrived, not from the upload call.
        val dur = SystemClock.elapsedRealtime() - startTime
        val urlPre = uploadInfo.urlPre
        // For example, urlPre "x" and key "a.jpg" give "x/a.jpg".
        val url = "$urlPre/$key"
        val param = uploadParam
        val event = p0.a.a.a.m.c("uploadResult")
        event.a("uploadWay", "qiniu")
        event.a("url", url)
        event.a("category", param.category)
        event.a("mediaType", param.mediaType)
        event.a("chatId", param.chatId)
        event.a("success", info.e())
        event.a("error", info.f)
        event.a("code", info.a)
        event.a("manualDuration", dur)
        AppPerformanceLogClient.getInstance().log(event)
        if (info.e()) {
            listener.onSuccess(url)
        } else {
            listener.onError(CodeException(info.f, info.a))
        }
    }
}
