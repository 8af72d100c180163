package com.obvovik.net.request;

import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestHandler;

/**
 * A request handler for a request whose own {@link ResponseParser} builds the result: it only hears the result
 * ({@code onRequestFinish}) or the failure ({@code onRequestFail}).
 */
public abstract class ParsedResultHandler<T> implements RequestHandler<T> {

    /** Not used: the request's parser builds the result from the reply. */
    @Override
    public T processOriginData(JsonData data) {
        throw new UnsupportedOperationException("the request's parser builds the result");
    }
}
