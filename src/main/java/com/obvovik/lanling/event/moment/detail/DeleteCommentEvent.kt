package com.obvovik.lanling.event.moment.detail

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/**
 * The server deleted the comment [cid] of the moment [fid].
 */
class DeleteCommentEvent(requestTag: Any, jsonData: JsonData, val fid: String, val cid: String) :
    BaseJsonEvent(requestTag, jsonData)
