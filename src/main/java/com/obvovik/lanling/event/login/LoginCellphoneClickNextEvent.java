package com.obvovik.lanling.event.login;

import com.obvovik.base.event.BaseEvent;

/** The number page's Next was pressed with this number: the pager moves to the code page, which asks for a code. */
public class LoginCellphoneClickNextEvent extends BaseEvent {

    public final String cellphone;

    public LoginCellphoneClickNextEvent(String cellphone) {
        this.cellphone = cellphone;
    }
}
