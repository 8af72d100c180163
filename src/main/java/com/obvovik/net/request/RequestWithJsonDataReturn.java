package com.obvovik.net.request;

import framework.request.RequestManager;
import in.srain.cube.request.FailData;
import in.srain.cube.request.IRequest;
import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestBase;
import in.srain.cube.request.RequestFinishHandler;
import in.srain.cube.request.RequestHandler;

/**
 * An API request: its RequestData (URL, query, post data) is sent by RequestManager on a background thread; the
 * reply's JSON goes through the handler's processOriginData there, and the handler's onRequestFinish or
 * onRequestFail runs on the main thread. Without a handler the result is the reply's JSON itself.
 */
public class RequestWithJsonDataReturn<T> extends RequestBase<T> {

    protected RequestHandler<?> requestHandler;

    /** Reads the reply; the default one takes a 2xx reply's body as JSON and fails on any other status. */
    public ResponseParser<T> parser = this::parseReply;

    public RequestWithJsonDataReturn<T> setRequestHandler(RequestHandler<?> handler) {
        requestHandler = handler;
        return this;
    }

    /** Sets the handler and a parser of its own for the reply. */
    public RequestWithJsonDataReturn<T> setRequestHandler(RequestHandler<?> handler, ResponseParser<T> parser) {
        requestHandler = handler;
        this.parser = parser;
        return this;
    }

    /** Sends the request in the background; the handler hears the result on the main thread. */
    public void enqueue() {
        send();
    }

    private T parseReply(IRequest<T> request, int httpCode, String body, long elapsedMs) {
        if (httpCode < 200 || httpCode >= 300) {
            request.setFailData(FailData.customizedError(request, httpCode, JsonData.create(body)));
            return null;
        }
        return request.onDataFromServer(body);
    }

    @Override
    @SuppressWarnings("unchecked")
    public T processOriginDataFromServer(JsonData data) {
        if (requestHandler == null) {
            return (T) data;
        }
        return (T) requestHandler.processOriginData(data);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onRequestSuccess(T data) {
        if (requestHandler != null) {
            ((RequestFinishHandler<Object>) requestHandler).onRequestFinish(data);
        }
    }

    @Override
    public void onRequestFail(FailData failData) {
        if (requestHandler != null) {
            requestHandler.onRequestFail(failData);
        }
    }

    @Override
    protected void prepareRequest() {
    }

    @Override
    protected void doSendRequest() {
        RequestManager.getInstance().enqueue(this);
    }

    @Override
    protected T doRequestSync() {
        return RequestManager.getInstance().execute(this);
    }
}
