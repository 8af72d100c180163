/*
 * Reads the app's manifest metadata through the package manager and can add an "appkey" entry to
 * the given JSON object. A failed package lookup is printed and otherwise ignored.
 */
package analytics.core;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AppKeyProvider extends InfoCollector {
    public Context context;

    public AppKeyProvider(Context context) {
        super(true, false);
        this.context = context;
    }

    @Override
    public boolean fillInfo(JSONObject obj)
            throws JSONException {
        String packageName = this.context.getPackageName();
        try {
            Bundle meta = this.context.getPackageManager().getApplicationInfo(packageName, 128).metaData;
            if(meta != null && !TextUtils.isEmpty("")) {
                obj.put("appkey", meta.getString(""));
            }
        }
        catch(PackageManager.NameNotFoundException e) {
            // The failure is only printed, so obj is left unchanged and fillInfo still returns
            // true.
            e.printStackTrace();
        }

        return true;
    }
}
