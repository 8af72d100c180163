package com.obvovik.lanling.event.user;

import com.obvovik.base.event.EventWithRequestTag;
import com.obvovik.base.model.User;
import in.srain.cube.request.JsonData;

/** The answer to a profile submit: whether the profile is now set, and the profile's user. */
public class UserSetProfileEvent extends EventWithRequestTag {

    public final JsonData jsonData;
    public final boolean hasSetProfile;
    public final Profile profile;
    /** Why the submit failed, when it is known (null otherwise). */
    public Failure failData;

    public UserSetProfileEvent(Object requestTag, JsonData data) {
        super(requestTag);
        jsonData = data == null ? JsonData.newMap() : data;
        hasSetProfile = jsonData.optBoolean("hasSetProfile");
        profile = new Profile(User.fromJson(jsonData.optJson("profile").optJson("user")));
    }

    /** A known cause of a failed submit. */
    public static class Failure {
        public Exception exception;
    }

    public static class Profile {
        public final User user;

        Profile(User user) {
            this.user = user;
        }
    }
}
