package com.obvovik.lanling.event.gameRisk

import com.obvovik.base.event.BaseEvent

/** A truth-or-dare game [truthRiskId] was picked to invite the chat peer to. */
class GameRiskSendInvite(val truthRiskId: String) : BaseEvent()
