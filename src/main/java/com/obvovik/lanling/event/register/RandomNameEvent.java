/*
 * Carries a server-suggested name, read from the reply's "name" field in the constructor and kept
 * unchanged afterwards.
 */
package com.obvovik.lanling.event.register;

import com.obvovik.base.event.EventWithRequestTag;
import in.srain.cube.request.JsonData;

/** A random name for the chosen sex. */
public class RandomNameEvent extends EventWithRequestTag {

    public final String name;

    public RandomNameEvent(Object requestTag, JsonData data) {
        super(requestTag);
        name = data.optString("name");
    }
}
