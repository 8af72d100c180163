package com.obvovik.lanling.event.register;

import com.obvovik.base.event.EventWithRequestTag;
import in.srain.cube.request.JsonData;

/** A random avatar (URL) for the chosen sex. */
public class RandomAvatarEvent extends EventWithRequestTag {

    public final String avatar;

    public RandomAvatarEvent(Object requestTag, JsonData data) {
        super(requestTag);
        avatar = data.optString("avatar");
    }
}
