package com.obvovik.lanling.event.gift

import com.obvovik.base.event.BaseEvent
import com.obvovik.lanling.feature.gift.model.Gift

/** A gift was picked in the gift panel ([Gift.EMPTY] when a tab has nothing to pick); [viewType] is its grid type. */
class GiftSelectEvent @JvmOverloads constructor(val item: Gift, val viewType: Int = item.viewType) : BaseEvent()
