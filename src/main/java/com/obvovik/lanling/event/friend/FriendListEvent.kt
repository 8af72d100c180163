/*
 * Request-tagged event for one page of the friend list, with a flag for whether it is the first
 * page.
 */
package com.obvovik.lanling.event.friend

import com.obvovik.base.event.EventWithRequestTag

class FriendListEvent(requestTag: Any, val isFirstPage: Boolean) : EventWithRequestTag(requestTag)
