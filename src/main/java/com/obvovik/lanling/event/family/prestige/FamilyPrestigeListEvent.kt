package com.obvovik.lanling.event.family.prestige

import com.obvovik.base.event.EventWithRequestTag

/**
 * A page of a family's prestige ranking arrived (or failed); the rows are in the loader, the tag ties the event
 * to its request.
 */
class FamilyPrestigeListEvent(requestTag: Any) : EventWithRequestTag(requestTag)
