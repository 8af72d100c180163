package com.obvovik.lanling.event.login;

import com.obvovik.base.event.EventWithRequestTag;
import in.srain.cube.request.JsonData;

/** The lock message of a locked account: why it is locked and when it unlocks. */
public class LockMessageEvent extends EventWithRequestTag {

    public final Model model;

    public LockMessageEvent(Object requestTag, JsonData data) {
        super(requestTag);
        model = new Model(data == null ? JsonData.newMap() : data);
    }

    public static class Model {
        public final String reason;
        public final String unlockTimeDesc;

        Model(JsonData data) {
            reason = data.optString("reason");
            unlockTimeDesc = data.optString("unlockTimeDesc");
        }
    }
}
