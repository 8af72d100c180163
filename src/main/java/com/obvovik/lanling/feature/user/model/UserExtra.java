package com.obvovik.lanling.feature.user.model;

import in.srain.cube.request.JsonData;

/** The signed-in user's profile beyond the User itself, as the last profile reply carried it. */
public class UserExtra {

    private static final UserExtra INSTANCE = new UserExtra();

    /** The profile part of the last reply that carried one. */
    public JsonData profile = JsonData.newMap();

    public static UserExtra getInstance() {
        return INSTANCE;
    }

    /** Takes the profile from a server reply that carries one ("profile"). */
    public void updateFrom(JsonData data) {
        if (data != null && data.has("profile")) {
            profile = data.optJson("profile");
        }
    }
}
