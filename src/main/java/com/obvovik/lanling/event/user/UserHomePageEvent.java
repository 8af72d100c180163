package com.obvovik.lanling.event.user;

import com.obvovik.base.event.BaseJsonEvent;
import in.srain.cube.request.JsonData;

/** The server's answer to the user home page request (a user's page: profile, family, moments overview). */
public class UserHomePageEvent extends BaseJsonEvent {

    public UserHomePageEvent(Object requestTag, JsonData jsonData) {
        super(requestTag, jsonData);
    }
}
