package app.request;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import common.util.ViewUtils;
import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;

/**
 * The app's handler of failed requests: when the server answered with an error message, the user sees it.
 */
public class RequestErrorHandler {

    public static final RequestErrorHandler INSTANCE = new RequestErrorHandler();

    public void handle(FailData failData) {
        if (failData == null || failData.getErrorType() != FailData.ERROR_CUSTOMIZED) {
            return;
        }
        Object data = failData.getRawData();
        String message = data instanceof JsonData ? ((JsonData) data).optString("message") : null;
        Context context = ViewUtils.getContext();
        if (!TextUtils.isEmpty(message) && context != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }
}
