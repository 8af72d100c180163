/*
 * Request handler for posting a comment: it wraps the response, the request tag, uid and fid in a
 * CommentMomentEvent and posts it when the request finishes.
 */
package com.obvovik.lanling.feature.moment.data

import com.obvovik.lanling.event.moment.detail.CommentMomentEvent

import `in`.srain.cube.request.JsonData
import `in`.srain.cube.request.RequestDefaultHandler

class MomentDataComment1(
    private val requestTag: Any,
    private val uid: String,
    private val fid: String
) : RequestDefaultHandler<CommentMomentEvent>(){
    override fun onRequestFinish(event: CommentMomentEvent) {
        event.post()
    }

    override fun processOriginData(originData: JsonData): CommentMomentEvent? {
        // The entire response is passed on, not only its "data" object.
        return CommentMomentEvent(requestTag, originData, uid, fid)
    }
}
