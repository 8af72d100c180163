/*
 * Turns a location fix into an address lookup by longitude and latitude. The reply comes back as
 * an AddressEvent tagged with the fragment's lock, which FateEventHandler uses to update the
 * user's profile.
 */
package app.fate.recommend

import com.amap.api.location.AMapLocation
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.location.AddressEvent
import com.obvovik.lanling.feature.fate.MainRecommendFateFragment
import app.config.ApiUrls
import app.callback.ValueConsumer

@Suppress("SpellCheckingInspection")
internal class LocationReportListener(private val fragment: MainRecommendFateFragment): ValueConsumer<Any?> {

    override fun accept(data: Any?) {
        val location = data as AMapLocation?
        if (location == null
                || location.longitude <= 0 || location.latitude <= 0) {
            // A null fix or any zero or negative coordinate stops here, and no request is sent.
            return
        }
        val requestBuilder = JsonEventRequest(fragment.lock, AddressEvent::class.java)
        val requestData = requestBuilder.requestData
        requestData.setRequestUrl(ApiUrls.ADDRESS)
        requestData.addQueryData("lon", location.longitude)
        requestData.addQueryData("lat", location.latitude)
        requestBuilder.enqueue()
    }
}
