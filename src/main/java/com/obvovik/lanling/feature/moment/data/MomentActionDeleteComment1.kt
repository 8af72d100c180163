/*
 * Request handler for deleting a comment: it wraps the response, the request tag, fid and cid in a
 * DeleteCommentEvent and posts that event when the request finishes.
 */
package com.obvovik.lanling.feature.moment.data

import com.obvovik.lanling.event.moment.detail.DeleteCommentEvent

import `in`.srain.cube.request.JsonData
import `in`.srain.cube.request.RequestDefaultHandler

internal class MomentActionDeleteComment1(
    private val requestTag: Any,
    private val fid: String,
    private val cid: String
) : RequestDefaultHandler<DeleteCommentEvent>() {
    override fun onRequestFinish(data: DeleteCommentEvent) {
        data.post()
    }

    override fun processOriginData(originData: JsonData): DeleteCommentEvent? {
        // The whole response is passed on, not just its "data" part.
        return DeleteCommentEvent(requestTag, originData, fid, cid)
    }
}
