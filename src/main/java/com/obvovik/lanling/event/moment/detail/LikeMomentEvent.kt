package com.obvovik.lanling.event.moment.detail

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/**
 * The server took a like toggle on the moment [fid] of user [uid].
 */
class LikeMomentEvent(requestTag: Any, val fid: String, val uid: String, jsonData: JsonData) :
    BaseJsonEvent(requestTag, jsonData)
