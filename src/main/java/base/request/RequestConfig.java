package base.request;

import java.util.function.Consumer;

import in.srain.cube.request.FailData;

/**
 * Settings shared by all API requests.
 */
public class RequestConfig {

    /** Hears every failed request, on the main thread, before the request's own handler. */
    public static Consumer<FailData> errorHandler;
}
