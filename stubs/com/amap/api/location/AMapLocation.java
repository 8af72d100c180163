// Part of the stand-in for the AMap location SDK (a device service: needs the phone's location hardware and AMap's servers): see AMapLocationClient.
package com.amap.api.location;

import android.location.Location;

/** A location fix (longitude and latitude in degrees). */
public class AMapLocation extends Location {

    public AMapLocation(String provider) {
        super(provider);
    }
}
