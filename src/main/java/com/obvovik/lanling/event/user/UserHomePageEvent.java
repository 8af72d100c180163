package com.obvovik.lanling.event.user;

import com.obvovik.base.event.BaseJsonEvent;
import app.user.profile.view.MomentItem;
import in.srain.cube.request.JsonData;

import java.util.ArrayList;
import java.util.List;

/** The server's answer to the user home page request (a user's page: profile, family, moments overview). */
public class UserHomePageEvent extends BaseJsonEvent {

    /** How many moments the user posted. */
    public final int feedCount;
    /** The latest moment pictures. */
    public final List<MomentItem> feedImages = new ArrayList<>();
    /** The user's family, or null when the user has none. */
    public final com.obvovik.lanling.feature.family.model.Family familyInfo;

    public UserHomePageEvent(Object requestTag, JsonData jsonData) {
        super(requestTag, jsonData);
        feedCount = jsonData.optInt("feedCount");
        JsonData family = jsonData.optJson("familyInfo");
        familyInfo = family.length() == 0 ? null : new com.obvovik.lanling.feature.family.model.Family(family);
        for (JsonData image : jsonData.optJson("feedImages").toArrayList()) {
            feedImages.add(new MomentItem(image));
        }
    }
}
