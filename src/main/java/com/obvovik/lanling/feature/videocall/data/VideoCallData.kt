/*
 * Sends the video accost refusal request, for male users only, and suspends until the network call
 * ends. The handler wraps the raw response into a BaseResponse, turns its data field back into
 * JSON text and parses that into the request's event class. The coroutine then resumes with that
 * value, or with the failure as an exception.
 */
package com.obvovik.lanling.feature.videocall.data

import core.net.RequestCallback
import app.net.exception
import com.alibaba.fastjson.JSON
import app.data.UserData
import app.core.common.request.RequestBuilder as RequestCreator
import app.config.ApiUrls
import com.obvovik.lanling.event.BaseResponse
import `in`.srain.cube.request.FailData
import `in`.srain.cube.request.JsonData
import org.json.JSONObject
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class VideoCallData {
    suspend fun refuseAccost() {
        val user = UserData.getInstance().user
        // Only male users send the refusal
        if (!user.isMale()) {
            return
        }
        val builder = RequestCreator.create(Any::class.java)
        builder.requestData.setRequestUrl(ApiUrls.AV_VIDEO_REFUSE_ACCOST)
        // The coroutine stays suspended until one of the handler's callbacks resumes it, and the
        // resumed value is discarded.
        suspendCoroutine<Any> { continuation ->
            builder.request.setRequestHandler(object : RequestCallback {
                override fun onRequestFinish(data: Any) {
                    continuation.resume(data)
                }

                override fun onRequestFail(failData: FailData) {
                    // The failure is rethrown to whoever called refuseAccost.
                    continuation.resumeWithException(failData.exception)
                }

                override fun processOriginData(originData: Any): Any {
                    val baseResponse = JSON.parseObject(
                        JSONObject.wrap((originData as JsonData).rawData).toString(),
                        BaseResponse::class.java
                    )
                    // fastjson needs JSON text here, so the data field is serialized again before
                    // it is mapped onto the event class.
                    val jsonObject = JSONObject.wrap(baseResponse.data).toString()
                    return JSON.parseObject(jsonObject, builder.request.eventClass)
                }
            })
            builder.request.enqueue()
        }
    }
}
