package com.obvovik.lanling.event.moment.publish

import com.obvovik.base.event.BaseEvent
import com.obvovik.lanling.feature.moment.datamodel.publish.MediaImageItem

/** A picture tile of the publish form was tapped: show it large. */
class PreviewPictureClickEvent(val item: MediaImageItem) : BaseEvent()
