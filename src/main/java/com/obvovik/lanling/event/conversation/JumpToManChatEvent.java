package com.obvovik.lanling.event.conversation;

import com.obvovik.base.event.BaseEvent;

/** Asks the message tab to open the chat with the first male user in its list. */
public class JumpToManChatEvent extends BaseEvent {
}
