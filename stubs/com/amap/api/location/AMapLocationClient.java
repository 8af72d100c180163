// Stands in for the AMap location SDK's client (a device service: needs location hardware and AMap's servers): reports the device's fix, deviceLocation, once per start.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Locates the device. There is no location hardware here: {@link #deviceLocation} stands for where the device is
 * (null: no fix, and nothing is reported).
 */
public class AMapLocationClient {

    /** Where the device is; null when it has no fix. */
    public static volatile AMapLocation deviceLocation;

    private AMapLocationListener listener;
    private boolean started;

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /** Reports the device's fix to the listener on the main thread, when there is one. */
    public void startLocation() {
        started = true;
        AMapLocation location = deviceLocation;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (started && location != null && listener != null) {
                listener.onLocationChanged(location);
            }
        });
    }

    public void stopLocation() {
        started = false;
    }

    public void onDestroy() {
        started = false;
        listener = null;
    }
}
