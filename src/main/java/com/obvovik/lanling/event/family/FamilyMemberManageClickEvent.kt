package com.obvovik.lanling.event.family

import com.obvovik.base.event.BaseEvent

/**
 * The member list's manage switch was turned on or off: every row shows (or hides) its manage controls.
 */
class FamilyMemberManageClickEvent(val checked: Boolean) : BaseEvent()
