package com.obvovik.lanling.feature.gift.model;

import java.util.ArrayList;
import java.util.List;

import in.srain.cube.request.JsonData;

/** A gift as the server describes it; its animation's dynamic slots come as "payload". */
public class Gift {

    public final List<Payload> payloads = new ArrayList<>();

    public Gift(JsonData json) {
        for (JsonData item : json.optJson("payload").toArrayList()) {
            payloads.add(new Payload(item));
        }
    }

    /** One dynamic slot of the gift's animation: a text (with its colour and size) or an image url, under a key. */
    public static class Payload {
        public final String type;
        public final String key;
        public final String value;
        public final String textColor;
        public final String textSize;

        public Payload(JsonData json) {
            type = json.optString("type");
            key = json.optString("key");
            value = json.optString("value");
            textColor = json.optString("textColor");
            textSize = json.optString("textSize");
        }
    }
}
