package com.obvovik.lanling.event.voicecall;

import com.obvovik.base.event.BaseEvent;

/** The call service went to the foreground. */
public class ChatCallServiceForegroundEvent extends BaseEvent {
}
