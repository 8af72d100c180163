package app.core.client.feature.location

import app.callback.ValueConsumer
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationListener
import common.util.ViewUtils

/** Finds where the device is, once: the first fix goes to the consumer, then location stops. */
class Tracker {

    /** Starts locating; [consumer] gets the first [AMapLocation] found. */
    fun track(consumer: ValueConsumer<Any?>) {
        val client = AMapLocationClient(ViewUtils.getContext())
        client.setLocationListener(object : AMapLocationListener {
            override fun onLocationChanged(location: AMapLocation?) {
                client.stopLocation()
                client.onDestroy()
                consumer.accept(location)
            }
        })
        client.startLocation()
    }
}
