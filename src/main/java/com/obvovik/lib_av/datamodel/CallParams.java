package com.obvovik.lib_av.datamodel;

import com.obvovik.base.model.User;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;

import in.srain.cube.request.JsonData;

/**
 * The parameters of one 1:1 call (chat call, video call or a voice/video match), as the server hands them out:
 * the kind of call, the RTC channel, the other party, the caller and callee, and extra payload values. Travels
 * between screens as an intent extra.
 */
public class CallParams implements Serializable {

    /** The kind of call: "voiceCall", "videoCall", "voiceMatch" or "videoMatch". */
    public String type = "";
    /** The RTC channel both parties join. */
    public String channelId = "";
    /** The uid of the other party, seen from this user. */
    public String fuid = "";
    /** The user who calls. */
    public User fromUser = User.NOBODY;
    /** The user who is called. */
    public User toUser = User.NOBODY;
    /** Extra string values the server adds (e.g. "scenario"). */
    public HashMap<String, String> payload = new HashMap<>();

    /** Reads the server's call params ({type, channelId, fuid, fromUser, toUser, payload}); missing parts stay empty. */
    public static CallParams fromJson(JsonData data) {
        CallParams params = new CallParams();
        if (data == null) {
            return params;
        }
        params.type = data.optString("type");
        params.channelId = data.optString("channelId");
        params.fuid = data.optString("fuid");
        if (data.has("fromUser")) {
            params.fromUser = User.fromJson(data.optJson("fromUser"));
        }
        if (data.has("toUser")) {
            params.toUser = User.fromJson(data.optJson("toUser"));
        }
        JsonData payload = data.optJson("payload");
        for (Iterator<String> keys = payload.keys(); keys.hasNext(); ) {
            String key = keys.next();
            params.payload.put(key, payload.optString(key));
        }
        return params;
    }

    /** True when no call can be made with these params: no channel or no other party. */
    public boolean isInvalid() {
        return channelId == null || channelId.isEmpty() || fuid == null || fuid.isEmpty();
    }

    /** A payload value, or null when the server sent none. */
    public String getPayloadStringParams(String key) {
        return payload.get(key);
    }
}
