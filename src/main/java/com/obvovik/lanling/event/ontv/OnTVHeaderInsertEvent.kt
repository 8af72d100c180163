package com.obvovik.lanling.event.ontv

import app.core.client.feature.fate.flip.FlipItem
import com.obvovik.base.event.BaseEvent

/** A user who just went on TV: the fate tab's flipper shows [tvFlipItem] next, at its current position. */
class OnTVHeaderInsertEvent(val tvFlipItem: FlipItem) : BaseEvent()
