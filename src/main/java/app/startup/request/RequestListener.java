package app.startup.request;

import in.srain.cube.request.FailData;

/**
 * What a request hands its outcome to: the finished result (the event the request made of the reply) or the failure.
 */
public interface RequestListener {

    /** The request finished; {@code param} is what it made of the reply. */
    void onRequestFinish(Object param);

    /** The request failed. */
    void onRequestFail(FailData failData);
}
