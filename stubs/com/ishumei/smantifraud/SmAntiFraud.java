// Stands in for Shumei's anti-fraud SDK (vendor AAR, not served): a device id made once per install, kept in preferences.
package com.ishumei.smantifraud;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/** The device id the login requests send. */
public final class SmAntiFraud {

    private static String deviceId;

    private SmAntiFraud() {
    }

    /** This install's device id (a random id made on first use and kept in preferences when a context is known). */
    public static synchronized String getDeviceId() {
        if (deviceId == null) {
            SharedPreferences preferences = preferences();
            deviceId = preferences == null ? null : preferences.getString("device_id", null);
            if (deviceId == null) {
                deviceId = UUID.randomUUID().toString().replace("-", "");
                if (preferences != null) {
                    preferences.edit().putString("device_id", deviceId).apply();
                }
            }
        }
        return deviceId;
    }

    private static SharedPreferences preferences() {
        try {
            Context context = (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            return context == null ? null : context.getSharedPreferences("smantifraud", Context.MODE_PRIVATE);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }
}
