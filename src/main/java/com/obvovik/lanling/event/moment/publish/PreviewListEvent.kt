package com.obvovik.lanling.event.moment.publish

import com.obvovik.base.event.BaseEvent
import com.obvovik.lanling.feature.moment.datamodel.publish.MediaItem

/** The tiles the publish form's media row shows now: the pictures, then the "add" tile while there is room. */
class PreviewListEvent(val list: List<MediaItem>) : BaseEvent()
