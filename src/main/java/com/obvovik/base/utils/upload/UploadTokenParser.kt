package com.obvovik.base.utils.upload

import app.upload.QiniuUploader
import com.obvovik.net.request.ResponseParser
import `in`.srain.cube.request.FailData
import `in`.srain.cube.request.IRequest
import `in`.srain.cube.request.JsonData

/**
 * Reads the upload token reply: its `data` holds the file's key (`path`), the URL prefix the file will be served
 * under (`urlPre`) and the Qiniu upload token (`token`).
 */
class UploadTokenParser : ResponseParser<QiniuUploader.UploadInfo> {

    override fun parse(
        request: IRequest<QiniuUploader.UploadInfo>, httpCode: Int, body: String, elapsedMs: Long
    ): QiniuUploader.UploadInfo? {
        val reply = JsonData.create(body)
        if (httpCode < 200 || httpCode >= 300 || reply.optInt("code") != 0) {
            request.setFailData(FailData.customizedError(request, httpCode, reply))
            return null
        }
        val data = reply.optJson("data")
        return QiniuUploader.UploadInfo(data.optString("path"), data.optString("urlPre"), data.optString("token"))
    }
}
