// Part of the stand-in for the AMap location SDK: see AMapLocationClient.
package com.amap.api.location;

/** Hears location fixes. */
public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
