package com.obvovik.lanling.event.gift

import com.obvovik.base.event.BaseEvent

/** The backpack list arrived; [isEmpty] tells whether it holds no gift. */
class BackpackGiftEmptyEvent(val isEmpty: Boolean) : BaseEvent()
