/*
 * A request-tagged event with no payload, sent for the muted member list.
 */
package com.obvovik.lanling.event.family

import com.obvovik.base.event.EventWithRequestTag

class FamilyMuteMemberListEvent(requestTag: Any) : EventWithRequestTag(requestTag)
