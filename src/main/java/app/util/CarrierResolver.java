/*
 * Turns the phone's subscriber id (IMSI) into a carrier display name, falling back to the label 其它
 * whenever no name is found. getCarrierName checks the API level, the context and the
 * READ_PHONE_STATE permission before it asks TelephonyManager for the id. resolveCarrierName then
 * tries the static table, then its keys as prefixes, then a bundled JSON asset keyed by six- or
 * five-digit prefixes. Each id resolved through the asset is cached back into the shared static
 * map, including the fallback.
 */
package app.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import in.srain.cube.request.JsonData;

import java.util.HashMap;
import java.util.Map;

import androidx.core.content.ContextCompat;

import in.srain.cube.cache.DiskFileUtils;

public class CarrierResolver {

    /**
     * Starts with five-digit prefixes and grows with the full ids that resolveCarrierName adds.
     */
    public static final Map<String, String> carrierNames = new HashMap<String, String>();

    static {
        carrierNames.put("46000", "中国移动");
        carrierNames.put("46002", "中国移动");
        carrierNames.put("46007", "中国移动");
        carrierNames.put("46008", "中国移动");

        carrierNames.put("46001", "中国联通");
        carrierNames.put("46006", "中国联通");
        carrierNames.put("46009", "中国联通");
        carrierNames.put("46010", "中国联通");

        carrierNames.put("46003", "中国电信");
        carrierNames.put("46005", "中国电信");
        carrierNames.put("46011", "中国电信");

        carrierNames.put("46004", "中国卫通");
        carrierNames.put("46020", "中国铁通");
    }

    public static String getCarrierName(Context context) {

        // Above Android P the id is never read and the fallback is returned at once.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            return "其它";
        }

        if (context == null) {
            return "其它";
        }

        boolean permission;
        // A permission check that throws counts as denied.
        try {
            permission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
        } catch (Exception e) {
            permission = false;
            e.printStackTrace();
        }

        if (!permission) {
            return "其它";
        }

        try {
            TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telManager == null) {
                return "其它";
            }

            final String imsi = telManager.getSubscriberId();
            return resolveCarrierName(context, imsi);
        } catch (Exception e) {
            e.printStackTrace();
            return "其它";
        }
    }

    public static String resolveCarrierName(Context context, String imsi) {

        if (TextUtils.isEmpty(imsi)) {
            return "其它";
        }

        // An exact hit covers ids cached earlier. Otherwise the first table key the id starts with
        // wins, so an id beginning 46001 takes that key's name.
        String carrierName = carrierNames.get(imsi);
        if (carrierName == null) {
            for (Map.Entry<String, String> entry : carrierNames.entrySet()) {
                if (imsi.startsWith(entry.getKey())) {
                    carrierName = entry.getValue();
                    break;
                }
            }
        }

        if (!TextUtils.isEmpty(carrierName)) {
            return carrierName;
        }

        // read mcc mnc file
        JsonData jsonData = JsonData.create(DiskFileUtils.readAssert(context, "cp_mcc_mnc_mini.json"));

        String carrier = null;
        int len = imsi.length();
        if (len >= 6) {
            carrier = jsonData.optString(imsi.substring(0, 6));
        }

        if (TextUtils.isEmpty(carrier) && len >= 5) {
            carrier = jsonData.optString(imsi.substring(0, 5));
        }

        if (TextUtils.isEmpty(carrier)) {
            carrier = "其它";
        }
        // Caches the result, fallback included, so the asset is read only once per id.
        carrierNames.put(imsi, carrier);
        return carrier;
    }

}
