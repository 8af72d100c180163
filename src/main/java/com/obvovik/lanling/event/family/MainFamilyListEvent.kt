/*
 * Event holding only a request tag for the main family list.
 */
package com.obvovik.lanling.event.family

import com.obvovik.base.event.EventWithRequestTag

class MainFamilyListEvent(requestTag: Any) : EventWithRequestTag(requestTag)
