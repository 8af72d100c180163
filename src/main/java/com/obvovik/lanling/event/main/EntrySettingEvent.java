package com.obvovik.lanling.event.main;

import com.obvovik.base.event.BaseJsonEvent;

import in.srain.cube.request.JsonData;

/**
 * The answer to the message tab's entry settings request: the icons and targets of its entry buttons
 * (data: {"chatroomEntry": {"icon", "name"}}).
 */
public class EntrySettingEvent extends BaseJsonEvent {

    /** One entry button: its icon and name. */
    public static class Entry {
        public final String icon;
        public final String name;

        public Entry(JsonData json) {
            icon = json.optString("icon");
            name = json.optString("name");
        }
    }

    public EntrySettingEvent(Object requestTag, JsonData jsonData) {
        super(requestTag, jsonData);
    }

    /** The dating hall (chat room) entry. */
    public Entry getChatroomEntry() {
        return new Entry(jsonData.optJson("data").optJson("chatroomEntry"));
    }
}
