package com.obvovik.lanling.event.guard

import com.obvovik.base.event.BaseEvent

/** A guard relation between [fromUid] and [toUid] is about to level up; [text] is the tip to show. */
class GuardNearlyUpgradeEvent(val fromUid: String, val toUid: String, val text: String) : BaseEvent()
