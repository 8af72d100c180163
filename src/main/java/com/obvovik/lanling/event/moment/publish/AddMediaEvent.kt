package com.obvovik.lanling.event.moment.publish

import com.obvovik.base.event.BaseEvent

/** The "add" tile of the publish form's media row was tapped: pick more pictures. */
class AddMediaEvent : BaseEvent()
