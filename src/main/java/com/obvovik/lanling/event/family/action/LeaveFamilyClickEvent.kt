package com.obvovik.lanling.event.family.action

import com.obvovik.base.event.BaseEvent

/**
 * The user chose to leave the family [familyId] on its settings page; the profile screen sends the exit request.
 */
class LeaveFamilyClickEvent(val familyId: String) : BaseEvent()
