package com.obvovik.base.event

import com.obvovik.base.model.User

/**
 * A user's shown name (remark) changed; name views showing that user update themselves.
 */
class UserNameUpdateEvent(val user: User) : BaseEvent()
