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
        user = com.obvovik.base.model.User.fromJson(jsonData.optJson("user"));
        black = jsonData.optBoolean("black");
        subscribed = jsonData.optBoolean("subscribed");
        guardInfo = new GuardInfo(jsonData.optJson("guardInfo"));
        for (JsonData tag : jsonData.optJson("tags").toArrayList()) {
            tags.add(String.valueOf(tag.getRawData()));
        }
        giftWall.addAll(jsonData.optJson("giftWall").toArrayList());
    }

    /** The user the page shows. */
    public final com.obvovik.base.model.User user;
    /** Whether the signed-in user has blocked this user. */
    public final boolean black;
    /** Whether the signed-in user follows this user. */
    public final boolean subscribed;
    /** Who guards this user, and what guarding them costs. */
    public final GuardInfo guardInfo;
    /** The user's tags, as shown. */
    public final List<String> tags = new ArrayList<>();
    /** The gifts the user received, one entry per gift: "icon", "name", "count". */
    public final List<JsonData> giftWall = new ArrayList<>();

    /** A user's guard: the guarding user (NOBODY when none), the coins it takes to guard, the level's icon. */
    public static class GuardInfo {
        public final com.obvovik.base.model.User guardUser;
        public final int needCoin;
        public final String levelIcon;

        public GuardInfo(JsonData jsonData) {
            guardUser = jsonData.has("guardUser") ? com.obvovik.base.model.User.fromJson(jsonData.optJson("guardUser"))
                    : com.obvovik.base.model.User.NOBODY;
            needCoin = jsonData.optInt("needCoin");
            levelIcon = jsonData.optString("levelIcon");
        }
    }
}
