/*
 * Holds one location reply: the address parts and coordinates are copied into final fields when
 * the event is built, and the request tag lets a listener match the reply to its request.
 */
package com.obvovik.lanling.event.location;

import com.obvovik.base.event.EventWithRequestTag;
import in.srain.cube.request.JsonData;

/** The address of a location (lon/lat). */
public class AddressEvent extends EventWithRequestTag {

    public final String address;
    public final String province;
    public final String city;
    public final double lon;
    public final double lat;
    public final String county;

    /**
     * The data must not be null, since each field is read from it directly, without the empty-map
     * fallback the login events use.
     */
    public AddressEvent(Object requestTag, JsonData data) {
        super(requestTag);
        address = data.optString("address");
        province = data.optString("province");
        city = data.optString("city");
        lon = data.optDouble("lon");
        lat = data.optDouble("lat");
        county = data.optString("county");
    }
}
