package com.obvovik.lanling.event.moment

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/**
 * The server deleted the moment [fid] of user [uid].
 */
class DeleteMomentEvent(requestTag: Any, jsonData: JsonData, val uid: String, val fid: String) :
    BaseJsonEvent(requestTag, jsonData)
