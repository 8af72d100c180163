package com.obvovik.lanling.event.login;

import app.data.UserData;
import com.obvovik.base.event.EventWithRequestTag;
import in.srain.cube.request.JsonData;

/**
 * The answer to a login (SMS code or one-key): the login status ("disable" for a locked account), whether the
 * profile is set, and the number. A reply that carries the user stores it and its token in {@link UserData}; one
 * without a user is a refused login, marked failed, with the server's message.
 */
public class LoginEvent extends EventWithRequestTag {

    public final JsonData jsonData;
    public final String status;
    public final boolean hasSetProfile;
    public final String phone;
    /** The server's message when the login was refused. */
    public final String message;

    public LoginEvent(Object requestTag, JsonData data) {
        super(requestTag);
        jsonData = data == null ? JsonData.newMap() : data;
        status = jsonData.optString("status");
        hasSetProfile = jsonData.optBoolean("hasSetProfile");
        phone = jsonData.optString("phone");
        message = jsonData.optString("message");
        if (jsonData.has("user")) {
            UserData.getInstance().update(jsonData);
        } else {
            fail();
        }
    }
}
