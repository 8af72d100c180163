package com.obvovik.lanling.event.fate

import com.obvovik.base.event.BaseEvent

/** The user changed who the fate tab recommends; the tab reloads its list. */
class MainFatePreferenceUpdateEvent : BaseEvent()
