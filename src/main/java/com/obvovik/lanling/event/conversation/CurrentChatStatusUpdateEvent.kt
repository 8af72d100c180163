/*
 * Sends subscribers the one Conversation object whose current chat status changed.
 */
package com.obvovik.lanling.event.conversation

import com.obvovik.base.event.BaseEvent
import app.entity.Conversation

class CurrentChatStatusUpdateEvent(val conversation: Conversation) : BaseEvent()
