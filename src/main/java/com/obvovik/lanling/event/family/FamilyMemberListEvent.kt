/*
 * A request-tagged event with no payload, sent for family member list loads.
 */
package com.obvovik.lanling.event.family

import com.obvovik.base.event.EventWithRequestTag

class FamilyMemberListEvent(requestTag: Any) : EventWithRequestTag(requestTag)
