package com.obvovik.lanling.event.user

import com.obvovik.base.event.BaseEvent

/** A sub-profession was tapped in the profession chooser; [professionName] is its name. */
class UserSubProfessionSelectEvent(val professionName: String) : BaseEvent()
