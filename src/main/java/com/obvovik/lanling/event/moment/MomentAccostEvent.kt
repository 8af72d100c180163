package com.obvovik.lanling.event.moment

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/**
 * The server's answer to greeting the author [uid] of a moment from the feed [from] (e.g. "feed", "follow_feed");
 * [jsonData] is the reply's "data".
 */
class MomentAccostEvent(requestTag: Any, val uid: String, val from: String, jsonData: JsonData) :
    BaseJsonEvent(requestTag, jsonData)
