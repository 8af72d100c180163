/*
 * A request-tagged event that tells subscribers whether the loaded application page is the first
 * one.
 */
package com.obvovik.lanling.event.family

import com.obvovik.base.event.EventWithRequestTag

class FamilyApplyJoinListEvent(
    requestTag: Any,
    val isFirstPage: Boolean
) : EventWithRequestTag(requestTag)
