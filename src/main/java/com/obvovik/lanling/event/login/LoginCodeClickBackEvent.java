package com.obvovik.lanling.event.login;

import com.obvovik.base.event.BaseEvent;

/** Back on the code page: the pager moves back to the number page. */
public class LoginCodeClickBackEvent extends BaseEvent {
}
