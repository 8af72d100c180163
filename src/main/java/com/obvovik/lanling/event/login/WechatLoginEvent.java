package com.obvovik.lanling.event.login;

import app.data.UserData;
import com.obvovik.base.event.EventWithRequestTag;
import in.srain.cube.request.JsonData;

/**
 * The answer to a WeChat login: as {@link LoginEvent}, plus the WeChat openId and the WeChat name and avatar
 * (suggestions for a new profile). The user and token are stored in {@link UserData}; a reply without a user is a
 * refused login, marked failed.
 */
public class WechatLoginEvent extends EventWithRequestTag {

    public final JsonData jsonData;
    public final String status;
    public final boolean hasSetProfile;
    public final String openId;
    public final String name;
    public final String avatar;
    /** The server's message when the login was refused. */
    public final String message;

    public WechatLoginEvent(Object requestTag, JsonData data) {
        super(requestTag);
        jsonData = data == null ? JsonData.newMap() : data;
        status = jsonData.optString("status");
        hasSetProfile = jsonData.optBoolean("hasSetProfile");
        openId = jsonData.optString("openId");
        name = jsonData.optString("name");
        avatar = jsonData.optString("avatar");
        message = jsonData.optString("message");
        if (jsonData.has("user")) {
            UserData.getInstance().update(jsonData);
        } else {
            fail();
        }
    }
}
