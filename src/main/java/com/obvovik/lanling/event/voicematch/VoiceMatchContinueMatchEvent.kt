package com.obvovik.lanling.event.voicematch

import com.obvovik.base.event.BaseEvent

/**
 * Asks the home match tab to start another voice match (e.g. "match again" after a matched call ended).
 */
class VoiceMatchContinueMatchEvent : BaseEvent()
