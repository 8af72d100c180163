package com.obvovik.lanling.event.gift

import com.obvovik.base.event.BaseEvent
import com.obvovik.lanling.feature.gift.model.GiftNumItem

/** A count was picked in the gift count picker. */
class GiftNumSelectEvent(val item: GiftNumItem) : BaseEvent()
