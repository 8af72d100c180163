package com.obvovik.lanling.event.voicematch

import com.obvovik.base.event.BaseEvent

/**
 * Posted when the voice match call service has put its call notification in the foreground.
 */
class VoiceMatchServiceForegroundEvent : BaseEvent()
