package app.core.common.request;

import com.obvovik.base.net.request.JsonEventRequest;

import in.srain.cube.request.RequestData;

/**
 * Builder form of {@link JsonEventRequest}: fill {@link #requestData}, then set a handler on {@link #request} (or
 * let it post the event) and enqueue it.
 */
public class RequestBuilder<E> {

    public final JsonEventRequest<E> request;
    public final RequestData requestData;

    public RequestBuilder(Object requestTag, Class<E> eventClass) {
        request = new JsonEventRequest<>(requestTag, eventClass);
        requestData = request.getRequestData();
    }

    /** A builder whose request has a tag of its own, for callers that don't filter the answer by tag. */
    public static <E> RequestBuilder<E> create(Class<E> eventClass) {
        return new RequestBuilder<>(new Object(), eventClass);
    }
}
