package com.obvovik.lanling.event.login;

import com.obvovik.base.event.EventWithRequestTag;
import in.srain.cube.request.JsonData;

/** The answer to an SMS-code request. */
public class LoginRegSmsEvent extends EventWithRequestTag {

    public final JsonData jsonData;

    public LoginRegSmsEvent(Object requestTag, JsonData data) {
        super(requestTag);
        jsonData = data;
    }

    /** The result as tracked: "0" when the code was sent, "-1" when the request failed. */
    public String getCode() {
        return isFailed() ? "-1" : "0";
    }
}
