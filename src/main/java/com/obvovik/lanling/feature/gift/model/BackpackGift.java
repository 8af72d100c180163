package com.obvovik.lanling.feature.gift.model;

import in.srain.cube.request.JsonData;

/** A gift from the user's backpack: already owned, with how many are left. */
public class BackpackGift extends Gift {

    /** How many of this gift are left in the backpack. */
    public final int availableNum;

    public BackpackGift(JsonData json) {
        super(json);
        availableNum = json.optInt("availableNum");
    }
}
