package com.obvovik.base.event;

import in.srain.cube.request.JsonData;

/**
 * The event of a request whose answer nobody waits for (fire and forget); it is posted like any other.
 */
public class NoReceiverJsonEvent extends BaseJsonEvent {

    public NoReceiverJsonEvent(Object requestTag, JsonData jsonData) {
        super(requestTag, jsonData);
    }
}
