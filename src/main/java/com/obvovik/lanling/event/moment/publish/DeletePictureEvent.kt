package com.obvovik.lanling.event.moment.publish

import com.obvovik.base.event.BaseEvent

/** The delete mark of the picture at [position] (whose Uri string is [url]) of the publish form was tapped. */
class DeletePictureEvent(val position: Int, val url: String) : BaseEvent()
