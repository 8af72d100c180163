package app.request;

import app.data.UserData;
import app.net.ApiHosts;
import in.srain.cube.request.RequestData;

/**
 * Prepares a request before it is sent: a relative URL (an API path such as {@code /user/mine}) gets the current
 * API host in front; a signed-in user's access token goes along as the "accessToken" header.
 */
public class RequestInterceptor {

    public void intercept(RequestData requestData) {
        String url = requestData.mUrl;
        if (url != null && !url.startsWith("http://") && !url.startsWith("https://")) {
            requestData.setRequestUrl(ApiHosts.apiHost + url);
        }
        if (UserData.getInstance().isLoggedIn()) {
            requestData.addHeader("accessToken", UserData.getInstance().tokenInfo.accessToken);
        }
    }
}
