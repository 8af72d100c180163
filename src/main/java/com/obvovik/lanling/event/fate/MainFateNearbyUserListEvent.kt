/*
 * Request-tagged event for one page of the nearby-user list, with a flag for whether it is the
 * first page.
 */
package com.obvovik.lanling.event.fate

import com.obvovik.base.event.EventWithRequestTag

class MainFateNearbyUserListEvent(requestTag: Any, val isFirstPage: Boolean) : EventWithRequestTag(requestTag)
