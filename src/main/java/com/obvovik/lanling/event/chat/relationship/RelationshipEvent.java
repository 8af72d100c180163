package com.obvovik.lanling.event.chat.relationship;

import com.obvovik.base.event.EventWithRequestTag;
import com.obvovik.lanling.feature.chat.model.relationship.Intimacy;

import in.srain.cube.request.JsonData;

/** The relationship with a chat peer has arrived: the peer's uid, the pair's intimacy, and whether the peer is in an open voice room. */
public class RelationshipEvent extends EventWithRequestTag {

    private final String toUid;
    private final Intimacy intimacy;
    private final boolean voiceRoomOpen;

    public RelationshipEvent(Object requestTag, JsonData data) {
        super(requestTag);
        toUid = data.optString("toUid");
        intimacy = new Intimacy(data.optJson("intimacy"));
        voiceRoomOpen = data.optBoolean("voiceRoomOpen");
    }

    public String getToUid() {
        return toUid;
    }

    public Intimacy getIntimacy() {
        return intimacy;
    }

    public boolean getVoiceRoomOpen() {
        return voiceRoomOpen;
    }
}
