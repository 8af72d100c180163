/*
 * Request handler for deleting a moment: it wraps the response, the request tag, uid and fid in a
 * DeleteMomentEvent and posts it when the request finishes.
 */
package com.obvovik.lanling.feature.moment.data

import com.obvovik.lanling.event.moment.DeleteMomentEvent

import `in`.srain.cube.request.JsonData
import `in`.srain.cube.request.RequestDefaultHandler

internal class MomentActionDeleteMoment1(
    private val requestTag: Any,
    private val uid: String,
    private val fid: String
) : RequestDefaultHandler<DeleteMomentEvent>() {
    override fun onRequestFinish(data: DeleteMomentEvent) {
        data.post()
    }

    override fun processOriginData(originData: JsonData): DeleteMomentEvent? {
        // The full response is kept, not only its "data" object.
        return DeleteMomentEvent(requestTag, originData, uid, fid)
    }
}
