/*
 * Request handler for an accost action: it turns the response into a MomentAccostEvent carrying
 * the request tag, uid and source, and posts that event when the request finishes.
 */
package com.obvovik.lanling.feature.moment.data

import com.obvovik.lanling.event.moment.MomentAccostEvent

import `in`.srain.cube.request.JsonData
import `in`.srain.cube.request.RequestDefaultHandler

internal class MomentActionAccost1(
    private val requestTag: Any,
    private val uid: String,
    private val source: String
) : RequestDefaultHandler<MomentAccostEvent>() {
    override fun onRequestFinish(event: MomentAccostEvent) {
        event.post()
    }

    override fun processOriginData(originData: JsonData): MomentAccostEvent? {
        // Only the "data" object goes into the event; the rest of the response is dropped.
        val jsonData = originData.optJson("data")
        return MomentAccostEvent(requestTag, uid, source, jsonData)
    }
}
