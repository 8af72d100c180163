package com.obvovik.lanling.event.family.riding

import com.obvovik.base.event.BaseEvent
import d.a.a.a.b.family.gift.GiftAnimation

/** A member entered the family chat on a mount: the riding animation to play. */
class FamilyEnterRidingEvent(val model: GiftAnimation) : BaseEvent()
