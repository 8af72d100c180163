package com.obvovik.lanling.event.register;

import com.obvovik.base.event.BaseEvent;

/** The registration's first page was done with this sex ("MAN" or "WOMAN"). */
public class RegisterFirstNextButtonClickEvent extends BaseEvent {

    public final String sex;

    public RegisterFirstNextButtonClickEvent(String sex) {
        this.sex = sex;
    }
}
