/*
 * Required, permission-free collector that writes the SIM's ISO country code under "sim_region" in
 * the given object.
 */
package analytics.core;

import android.content.Context;
import android.telephony.TelephonyManager;

import org.json.JSONObject;

public class SimRegionCollector extends InfoCollector {

    public final Context context;

    public SimRegionCollector(Context context) {
        super(true, false);
        this.context = context;
    }

    @Override
    public boolean fillInfo(JSONObject object) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String region = tm.getSimCountryIso();
        JsonUtils.put(object, "sim_region", region);
        // Returns true whatever region value was written.
        return true;
    }
}
