package com.obvovik.lanling.event.vip

import com.obvovik.base.event.BaseEvent
import com.obvovik.lanling.feature.vip.model.ProductItem

/** A VIP product row was tapped: [product] is the one chosen. */
class VipProductItemClickEvent(val product: ProductItem) : BaseEvent()
