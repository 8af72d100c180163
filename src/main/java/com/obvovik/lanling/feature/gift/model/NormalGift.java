package com.obvovik.lanling.feature.gift.model;

import android.text.TextUtils;

import in.srain.cube.request.JsonData;

/** One gift sent to a user, as the server describes it (gift key, icon, SVGA animation, bill, receiver). */
public class NormalGift extends Gift {

    /** The kind of gift as the caller counts it (0 for a plain gift). */
    public final int type;
    public final String giftKey;
    public final String icon;
    public final String svga;
    public final String billId;
    public final String toUid;

    public NormalGift(int type, JsonData json) {
        super(json);
        this.type = type;
        giftKey = json.optString("giftKey");
        icon = json.optString("icon");
        svga = json.optString("svga");
        billId = json.optString("billId");
        toUid = json.optString("toUid");
    }

    /** True when the gift plays an SVGA animation rather than its icon. */
    public boolean hasSvga() {
        return !TextUtils.isEmpty(svga);
    }
}
