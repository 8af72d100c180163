/*
 * Adapts a cube JSON request to a ResultCallback2<String>. Success reports an empty string to the
 * callback and wraps the raw data with the request tag in a NoReceiverJsonEvent, which is posted
 * when the request finishes; failure hands the raw fail data to the callback as a Throwable
 * message.
 */
package com.obvovik.lanling.feature.report.data

import com.obvovik.base.event.NoReceiverJsonEvent
import `in`.srain.cube.request.FailData
import `in`.srain.cube.request.JsonData
import `in`.srain.cube.request.RequestDefaultHandler
import app.callback.ResultCallback2

class ReportInternalRequestHandler : RequestDefaultHandler<NoReceiverJsonEvent> {
    private val callBack: ResultCallback2<String>
    private val requestTag: Any?

    constructor(callBack: ResultCallback2<String>, requestTag: Any?) {
        this.callBack = callBack
        this.requestTag = requestTag
    }

    override fun onRequestFinish(event: NoReceiverJsonEvent?) {
        event?.post()
    }

    override fun processOriginData(originData: JsonData): NoReceiverJsonEvent? {
        // The callback is told of success before the event is built and posted.
        callBack.onSuccess("")
        return NoReceiverJsonEvent(requestTag, originData)
    }

    override fun onRequestFail(failData: FailData?) {
        // When failData or its raw data is null, the Throwable carries a null message.
        callBack.onError(Throwable(failData?.rawData?.toString()))
        super.onRequestFail(failData)
    }
}
