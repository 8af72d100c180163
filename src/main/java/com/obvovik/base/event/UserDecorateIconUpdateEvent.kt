package com.obvovik.base.event

import com.obvovik.base.model.User

/**
 * Asks the avatar decorations bound to [user] to show that user's current decoration icon.
 */
class UserDecorateIconUpdateEvent(val user: User) : BaseEvent()
