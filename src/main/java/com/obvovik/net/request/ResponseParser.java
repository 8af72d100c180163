package com.obvovik.net.request;

import in.srain.cube.request.IRequest;

/**
 * Turns a server reply (its HTTP status and body) into the request's result. A null result means the request
 * failed; the parser then leaves the reason as the request's FailData.
 */
public interface ResponseParser<T> {

    T parse(IRequest<T> request, int httpCode, String body, long elapsedMs) throws Exception;
}
