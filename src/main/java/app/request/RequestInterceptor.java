package app.request;

import app.net.ApiHosts;
import in.srain.cube.request.RequestData;

/**
 * Prepares a request before it is sent: a relative URL (an API path such as {@code /user/mine}) gets the current
 * API host in front.
 */
public class RequestInterceptor {

    public void intercept(RequestData requestData) {
        String url = requestData.mUrl;
        if (url != null && !url.startsWith("http://") && !url.startsWith("https://")) {
            requestData.setRequestUrl(ApiHosts.apiHost + url);
        }
    }
}
