package com.obvovik.lanling.event;

import com.obvovik.base.event.BaseJsonEvent;
import in.srain.cube.request.JsonData;

/** The server's answer to the app popups request: a list of popups, each with the url the app opens. */
public class AppPopupsEvent extends BaseJsonEvent {

    public AppPopupsEvent(Object requestTag, JsonData jsonData) {
        super(requestTag, jsonData);
    }

    /** The popups, in the order they are opened. */
    public JsonData getList() {
        return jsonData.optJson("list");
    }
}
