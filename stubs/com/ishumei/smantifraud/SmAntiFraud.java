// Stand-in for Shumei SmAntiFraud device fingerprinting (not served): keeps the option it is created with, and a device id made once per install (kept in preferences).
package com.ishumei.smantifraud;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class SmAntiFraud {

    private static SmOption option;
    private static String deviceId;

    private SmAntiFraud() {
    }

    public static synchronized boolean create(Context context, SmOption smOption) {
        option = smOption;
        return true;
    }

    public static synchronized SmOption getOption() {
        return option;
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

    public static class SmOption {
        private String organization;
        private String appId;
        private String channel;

        public String getOrganization() {
            return organization;
        }

        public void setOrganization(String organization) {
            this.organization = organization;
        }

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public String getChannel() {
            return channel;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }
    }
}
