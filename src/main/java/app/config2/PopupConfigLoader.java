/*
 * Requests the user popup configuration at startup, but only when block management is enabled. A
 * lazily created singleton builds a request to the popup config URL, tagged with from=app_start,
 * and hands the response to UserPopupConfigData$1, which receives this loader.
 */
package app.config2;

import android.content.Context;

import app.config.ApiUrls;
import app.data.UserData;
import lib.framework.core.component.api.ComponentCallback;

import com.obvovik.lanling.data.UserPopupConfigData$1;
import com.obvovik.net.request.RequestWithJsonDataReturn;

import in.srain.cube.request.RequestData;

public class PopupConfigLoader implements ComponentCallback {
    public static PopupConfigLoader instance;
    public boolean shown = false;

    /**
     * synchronized, so threads racing on the first call still share one instance.
     */
    public static synchronized PopupConfigLoader getInstance() {
        if (instance == null) {
            instance = new PopupConfigLoader();
        }
        return instance;
    }

    @Override
    public void initialize(Context context) {
        // When the check is false, no request is made and nothing else happens.
        if (UserData.BlockManager.isEnabled()) {
            RequestWithJsonDataReturn requestWithJsonDataReturn = new RequestWithJsonDataReturn<>();
            RequestData requestData = requestWithJsonDataReturn.getRequestData();
            requestData.setRequestUrl(ApiUrls.userPopupConfigUrl);
            requestData.addQueryData("from", "app_start");
            requestWithJsonDataReturn.setRequestHandler(new UserPopupConfigData$1(this));
            requestWithJsonDataReturn.enqueue();
        }
    }
}
