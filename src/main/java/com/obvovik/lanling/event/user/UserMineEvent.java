/*
 * Turns the mine page reply into final fields in a single constructor pass: the VIP block, the
 * self-description and four pairs of counters.
 */
package com.obvovik.lanling.event.user;

import com.obvovik.base.event.BaseJsonEvent;
import in.srain.cube.request.JsonData;

/** The server's answer to the mine page request: the signed-in user's counters, self-description and VIP. */
public class UserMineEvent extends BaseJsonEvent {

    /** The user's VIP level ("type"; 0 when none). */
    public static class VipInfo {
        public final int type;

        public VipInfo(JsonData json) {
            type = json.optInt("type");
        }
    }

    public final VipInfo vipInfo;
    public final String soliloquy;
    public final String friendCount;
    public final int friendAddCount;
    public final String subscribeCount;
    public final int subscribeAddCount;
    public final String fansCount;
    public final int fansAddCount;
    public final String visitorCount;
    public final int visitorAddCount;

    public UserMineEvent(Object requestTag, JsonData jsonData) {
        super(requestTag, jsonData);
        // The nested "vipInfo" object goes to VipInfo, which keeps only its "type".
        vipInfo = new VipInfo(jsonData.optJson("vipInfo"));
        soliloquy = jsonData.optString("soliloquy");
        // Each total is read as a number and kept as its decimal text (12 becomes "12"). Its
        // matching count of new additions stays an int.
        friendCount = String.valueOf(jsonData.optInt("friendCount"));
        friendAddCount = jsonData.optInt("friendAddCount");
        subscribeCount = String.valueOf(jsonData.optInt("subscribeCount"));
        subscribeAddCount = jsonData.optInt("subscribeAddCount");
        fansCount = String.valueOf(jsonData.optInt("fansCount"));
        fansAddCount = jsonData.optInt("fansAddCount");
        visitorCount = String.valueOf(jsonData.optInt("visitorCount"));
        visitorAddCount = jsonData.optInt("visitorAddCount");
    }
}
