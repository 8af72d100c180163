package base.log;

import android.os.Bundle;

import com.bytedance.applog.AppLog;

import org.json.JSONException;
import org.json.JSONObject;

import base.stat.EventTracker;

/**
 * The analytics sink over DataRangers AppLog: each event goes out with the tracker's common params and its own.
 */
public class DataRangerTracker extends EventTracker {

    public String channel;

    /** Params sent with every event (package name, channel). */
    public final Bundle commonParams = new Bundle();

    @Override
    public void track(String name, Bundle params) {
        JSONObject json = new JSONObject();
        try {
            for (Bundle bundle : new Bundle[]{commonParams, params}) {
                if (bundle != null) {
                    for (String key : bundle.keySet()) {
                        json.put(key, bundle.get(key));
                    }
                }
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        AppLog.onEventV3(name, json);
    }
}
