package com.obvovik.lanling.event.accost;

import com.obvovik.base.event.BaseJsonEvent;
import in.srain.cube.request.JsonData;

import java.util.List;

/** The server's answer to a "chat and greet" (聊聊搭话) request: the users recommended to greet. */
public class ValriFenRecommendEvent extends BaseJsonEvent {

    public ValriFenRecommendEvent(Object requestTag, JsonData jsonData) {
        super(requestTag, jsonData);
    }

    /** The recommended users; empty when nobody is free to greet. */
    public List<JsonData> getUsers() {
        return jsonData.optJson("users").toArrayList();
    }
}
