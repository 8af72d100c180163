package com.obvovik.lanling.event.videocall

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/** The server's answer to a video call rating. */
class VideoCallEvaluateSubmitEvent(requestTag: Any, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData)
