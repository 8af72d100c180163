package com.obvovik.lanling.event.accost

import com.obvovik.base.event.BaseEvent

/** Posted when the video call screen goes away, so the accost launcher can go on by itself. */
class ValriFenSingleLaunchAutoClickEvent : BaseEvent()
