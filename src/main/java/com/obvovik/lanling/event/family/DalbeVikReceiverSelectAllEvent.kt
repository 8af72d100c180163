/*
 * Holds only a request tag, so subscribers can match the event to their own request.
 */
package com.obvovik.lanling.event.family

import com.obvovik.base.event.EventWithRequestTag

class DalbeVikReceiverSelectAllEvent(requestTag: Any) : EventWithRequestTag(requestTag)
