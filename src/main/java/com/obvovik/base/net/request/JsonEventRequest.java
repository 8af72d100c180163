package com.obvovik.base.net.request;

import com.obvovik.base.event.BaseEvent;
import com.obvovik.base.event.EventWithRequestTag;
import com.obvovik.net.request.RequestWithJsonDataReturn;

import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;

/**
 * A request whose answer is posted on the event bus as an instance of the event class, built with the request tag
 * and the reply's {@code data} ({@code EventClass(requestTag, JsonData)}). A reply whose {@code code} is not 0 is a
 * failure. A handler set on it takes over: it gets the whole reply and posts what it wants.
 */
public class JsonEventRequest<E> extends RequestWithJsonDataReturn<E> {

    public final Object requestTag;
    public final Class<E> eventClass;
    private boolean postEventWhenFail;

    public JsonEventRequest(Object requestTag, Class<E> eventClass) {
        this.requestTag = requestTag;
        this.eventClass = eventClass;
    }

    /** When true, a failed request still posts an event, marked failed. */
    public JsonEventRequest<E> setPostEventWhenFail(boolean postEventWhenFail) {
        this.postEventWhenFail = postEventWhenFail;
        return this;
    }

    @Override
    public E processOriginDataFromServer(JsonData reply) {
        if (requestHandler != null) {
            return super.processOriginDataFromServer(reply);
        }
        int code = reply.optInt("code");
        if (code != 0) {
            setFailData(FailData.customizedError(this, code, reply));
            return null;
        }
        return newEvent(reply.optJson("data"));
    }

    @Override
    public void onRequestSuccess(E event) {
        if (requestHandler != null) {
            super.onRequestSuccess(event);
        } else {
            ((BaseEvent) event).post();
        }
    }

    @Override
    public void onRequestFail(FailData failData) {
        super.onRequestFail(failData);
        if (postEventWhenFail) {
            postFailedEvent(failData);
        }
    }

    /** Posts an event marked failed, built from the error reply's data when the server sent one. */
    private void postFailedEvent(FailData failData) {
        Object reply = failData == null ? null : failData.getRawData();
        E event = newEvent(reply instanceof JsonData ? ((JsonData) reply).optJson("data") : JsonData.newMap());
        ((EventWithRequestTag) event).fail().post();
    }

    private E newEvent(JsonData data) {
        try {
            return eventClass.getConstructor(Object.class, JsonData.class).newInstance(requestTag, data);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(eventClass.getName() + " has no (Object, JsonData) constructor", e);
        }
    }
}
