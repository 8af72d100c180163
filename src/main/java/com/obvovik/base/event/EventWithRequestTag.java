package com.obvovik.base.event;

/**
 * An event that answers one request. The request's tag (an object the sending screen keeps) travels with it, so a
 * handler can drop answers to requests that other screens made.
 */
public class EventWithRequestTag extends BaseEvent {

    /** The tag of the request this event answers. */
    public final Object mRequestTag;

    public EventWithRequestTag(Object requestTag) {
        mRequestTag = requestTag;
    }

    /** True when this event answers a request made with another tag than {@code requestTag}. */
    public boolean isNotFromThisRequestTag(Object requestTag) {
        return mRequestTag == null ? requestTag != null : !mRequestTag.equals(requestTag);
    }
}
