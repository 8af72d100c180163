/*
 * Carries an untyped List<Any> to subscribers; the element types are not checked here.
 */
package com.obvovik.lanling.event.conversation

import com.obvovik.base.event.BaseEvent

class ConversationCallListUpdateEvent(
        val list: List<Any>
) : BaseEvent()
