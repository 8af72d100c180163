/*
 * Handles the completion of one file upload. It logs an uploadResult performance event with the
 * outcome, status and elapsed time, then reports to the caller's UploadCallback. On success it
 * passes the full URL; on failure it passes a CodeException carrying the error text and status
 * code.
 */
package app.upload

import android.os.SystemClock
import com.obvovik.base.log.AppPerformanceLogClient
import com.qiniu.android.http.ResponseInfo
import com.qiniu.android.storage.UpCompletionHandler
import app.util.log.LogEvent
import `in`.srain.cube.util.internal.CodeException
import org.json.JSONObject

class UploadResultReporter(
    val startTime: Long,
    val uploadInfo: QiniuUploader.UploadInfo,
    val uploadParam: UploadParam,
    val listener: UploadCallback
) : UpCompletionHandler {
    override fun complete(key: String, info: ResponseInfo, extraResult: JSONObject?) {
        // Milliseconds since the token arrived, measured on the same monotonic clock as startTime.
        val dur = SystemClock.elapsedRealtime() - startTime
        val urlPre = uploadInfo.urlPre
        // With urlPre "P" and key "k" the URL is "P/k"; it is built and logged even when the
        // upload failed.
        val url = "$urlPre/$key"
        val param = uploadParam
        val event = LogEvent("uploadResult")
        event.put("uploadWay", "qiniu")
        event.put("url", url)
        event.put("category", param.category)
        event.put("mediaType", param.mediaType)
        event.put("chatId", param.chatId)
        event.put("success", info.isOK)
        event.put("error", info.error)
        event.put("code", info.statusCode)
        event.put("manualDuration", dur)
        // The event is logged before the listener is called, so it is recorded whichever way the
        // listener behaves.
        AppPerformanceLogClient.getInstance().log(event)
        if (info.isOK) {
            listener.onSuccess(url)
        } else {
            listener.onError(CodeException(info.error, info.statusCode))
        }
    }
}
