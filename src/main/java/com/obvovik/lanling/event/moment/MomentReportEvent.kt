package com.obvovik.lanling.event.moment

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/** The server took a report of a moment; [jsonData] is the reply's "data". */
class MomentReportEvent(requestTag: Any, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData)
