package com.obvovik.lanling.event.user

import com.obvovik.base.event.BaseEvent

/** A profession was chosen in the profession list; the profile screen saves it. */
class UserProfessionSettleEvent(val subProfessionName: String?) : BaseEvent()
