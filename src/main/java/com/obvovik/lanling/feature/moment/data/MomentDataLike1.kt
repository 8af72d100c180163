/*
 * Request handler for liking a moment: it builds a LikeMomentEvent from the request tag, the
 * moment's feed id and user uid, and the response's "data", then posts it.
 */
package com.obvovik.lanling.feature.moment.data

import com.obvovik.lanling.event.moment.detail.LikeMomentEvent

import app.moment.feed2.FeedUserItem

import `in`.srain.cube.request.JsonData
import `in`.srain.cube.request.RequestDefaultHandler

internal class MomentDataLike1(
    private val requestTag: Any,
    private val moment: FeedUserItem
) : RequestDefaultHandler<LikeMomentEvent>() {
    override fun onRequestFinish(event: LikeMomentEvent) {
        event.post()
    }

    override fun processOriginData(originData: JsonData): LikeMomentEvent? {
        // The feed id and uid are read from the moment when the response arrives, not when the
        // handler is created.
        return LikeMomentEvent(
            requestTag,
            moment.feed.feedId,
            moment.user.uid,
            originData.optJson("data")
        )
    }
}
