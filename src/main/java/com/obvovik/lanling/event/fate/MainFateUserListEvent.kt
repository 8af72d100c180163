/*
 * Request-tagged event for one page of the user list, with a flag for whether it is the first
 * page.
 */
package com.obvovik.lanling.event.fate

import com.obvovik.base.event.EventWithRequestTag

class MainFateUserListEvent(requestTag: Any, val isFirstPage: Boolean) : EventWithRequestTag(requestTag)
