package com.obvovik.lanling.event.conversation;

import com.obvovik.base.event.BaseEvent;

/** The conversation list (ConversationListData) changed; the message tab shows it again. */
public class ConversationListUpdateEvent extends BaseEvent {
}
