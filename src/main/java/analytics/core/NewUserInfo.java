/*
 * Asks UserModeChecker whether the app is in new-user mode and, if so, adds new_user_mode = 1 to
 * the JSON object. The result is logged when debug logging is on or the user is new.
 */
package analytics.core;

import android.annotation.SuppressLint;
import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class NewUserInfo extends InfoCollector {
    public Context context;

    public NewUserInfo(Context context) {
        super(true, false);
        this.context = context;
    }

    @Override
    @SuppressLint("MissingPermission")
    public boolean fillInfo(JSONObject obj)
            throws JSONException {
        boolean isNewUser = UserModeChecker.isNewUser(this.context);
        // When the user is not new, the key is left out rather than written as 0.
        if(isNewUser) {
            obj.put("new_user_mode", 1);
        }

        if(DebugLogger.enabled || isNewUser) {
            DebugLogger.log("new user mode = " + isNewUser, null);
        }

        return true;
    }
}
