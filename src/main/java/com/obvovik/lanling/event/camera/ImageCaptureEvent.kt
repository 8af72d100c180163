package com.obvovik.lanling.event.camera

import com.obvovik.base.event.BaseEvent

/** The camera took a picture, saved at [imagePath]. */
class ImageCaptureEvent(val imagePath: String) : BaseEvent()
