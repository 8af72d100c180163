package com.obvovik.lanling.event.coin

import com.obvovik.base.event.BaseEvent
import com.obvovik.lanling.feature.coin.model.CoinProductItem

/**
 * A coin package was tapped in the shop grid.
 */
class CoinProductItemClickEvent(val coinProductItem: CoinProductItem) : BaseEvent()
