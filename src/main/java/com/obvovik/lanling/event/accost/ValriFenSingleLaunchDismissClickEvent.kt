package com.obvovik.lanling.event.accost

import com.obvovik.base.event.BaseEvent

/** Posted when the user hangs up the video call from its confirm dialog. */
class ValriFenSingleLaunchDismissClickEvent : BaseEvent()
