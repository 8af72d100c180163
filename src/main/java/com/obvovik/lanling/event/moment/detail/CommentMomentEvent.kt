package com.obvovik.lanling.event.moment.detail

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/**
 * A comment on the moment [fid] was sent ([uid]: the user replied to, empty for a plain comment).
 */
class CommentMomentEvent(requestTag: Any, jsonData: JsonData, val uid: String, val fid: String) :
    BaseJsonEvent(requestTag, jsonData)
