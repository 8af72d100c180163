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

    private boolean failed;

    /** Marks this event as the answer to a request that failed; returns it for posting. */
    public EventWithRequestTag fail() {
        failed = true;
        return this;
    }

    /** True when the request this event answers failed. */
    public boolean isFailed() {
        return failed;
    }
}
