package com.obvovik.lanling.event.generosity

import com.obvovik.base.event.BaseEvent
import com.obvovik.lanling.feature.generosity.GenerosityLevel

/** The user's generosity level went up to [generosityLevel] (a server push). */
class GenerosityLevelUpEvent(val generosityLevel: GenerosityLevel) : BaseEvent()
