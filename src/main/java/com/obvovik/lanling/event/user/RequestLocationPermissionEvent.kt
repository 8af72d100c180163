package com.obvovik.lanling.event.user

import com.obvovik.base.event.BaseEvent

/** Asks the fate tab to ask for location access, as its permission button does. */
class RequestLocationPermissionEvent : BaseEvent()
