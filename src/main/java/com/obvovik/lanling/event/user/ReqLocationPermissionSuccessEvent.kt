package com.obvovik.lanling.event.user

import com.obvovik.base.event.BaseEvent

/** The user came back from a settings page opened to grant location access. */
class ReqLocationPermissionSuccessEvent : BaseEvent()
