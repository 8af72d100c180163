package com.obvovik.lanling.event.accost

import com.obvovik.base.event.BaseEvent

/** Posted when an incoming video call's notifications are dismissed, so the accost answer dialog goes too. */
class ValriFenSingleAnswerDismissEvent : BaseEvent()
