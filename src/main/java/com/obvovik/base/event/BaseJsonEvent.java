package com.obvovik.base.event;

import in.srain.cube.request.JsonData;

/**
 * An event built from the JSON data of a server answer to one tagged request; subclasses read their fields from it.
 */
public class BaseJsonEvent extends EventWithRequestTag {

    /** The answer's data, as the server sent it. */
    public final JsonData jsonData;

    public BaseJsonEvent(Object requestTag, JsonData jsonData) {
        super(requestTag);
        this.jsonData = jsonData;
    }
}
