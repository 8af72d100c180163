/*
 * Adapts a cube request handler to a result callback. The response's "data" object is extracted
 * and passed to onSuccess, and failures reach onError as an exception.
 */
package com.obvovik.lanling.feature.videocall.data

import app.callback.ResultCallback2 as ResultCallback
import app.net.exception
import `in`.srain.cube.request.FailData
import `in`.srain.cube.request.JsonData
import `in`.srain.cube.request.RequestDefaultHandler

class CallParamsHandler(val callback: ResultCallback<JsonData>) : RequestDefaultHandler<JsonData>() {
    override fun processOriginData(originData: JsonData): JsonData = originData.optJson("data")

    override fun onRequestFail(data: FailData) {
        // Base failure handling runs before the callback is told of the error.
        super.onRequestFail(data)
        callback.onError(data.exception)
    }

    override fun onRequestFinish(data: JsonData) = callback.onSuccess(data)
}
