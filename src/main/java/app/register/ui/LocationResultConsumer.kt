/*
 * Turns a location result into an address lookup: when the value is a location with positive
 * longitude and latitude, it queues a request to the address endpoint tagged with the presenter's
 * request tag, so the AddressEvent reply can be matched by that tag.
 */
package app.register.ui

import app.callback.ValueConsumer
import app.config.ApiUrls
import com.amap.api.location.AMapLocation
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.location.AddressEvent

class LocationResultConsumer(val registerPresenter: RegisterPresenter) : ValueConsumer<Any?> {
    override fun accept(value: Any?) {
        val aMapLocation = value as AMapLocation?
        if (aMapLocation != null && aMapLocation.longitude > 0.0 && aMapLocation.latitude > 0.0) {

            // Reached only when both coordinates are above 0.0; lon 121.5 with lat -33.9 is
            // skipped, as is a null value.
            val request = JsonEventRequest(
                registerPresenter.requestTag,
                AddressEvent::class.java
            )

            val requestData = request.requestData
            requestData.setRequestUrl(ApiUrls.ADDRESS)
            requestData.addQueryData("lon", aMapLocation.longitude)
            requestData.addQueryData("lat", aMapLocation.latitude)

            request.enqueue()
        }
    }
}
