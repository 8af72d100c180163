package com.obvovik.lanling.event.videomatch

import com.obvovik.base.event.BaseEvent

/**
 * Asks the home match tab to start another video match (e.g. "match again" after a matched call ended).
 */
class VideoMatchContinueMatchEvent : BaseEvent()
