package com.obvovik.lanling.event.user

import com.obvovik.base.event.BaseEvent

/** A profession was tapped in the profession chooser, at [professionIndex] of its list. */
class UserProfessionSelectEvent(val professionIndex: Int) : BaseEvent()
