package com.obvovik.lanling.event.user

import com.obvovik.base.event.BaseEvent

/**
 * The signed-in user's UserExtra (settings, verification) changed.
 */
class UserExtraUpdateEvent : BaseEvent()
