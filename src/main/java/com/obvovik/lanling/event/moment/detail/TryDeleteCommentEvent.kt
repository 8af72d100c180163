package com.obvovik.lanling.event.moment.detail

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/**
 * The user confirmed deleting their comment [commentId]: the comment list sends the delete request.
 */
class TryDeleteCommentEvent(requestTag: Any, jsonData: JsonData, val commentId: String) :
    BaseJsonEvent(requestTag, jsonData)
