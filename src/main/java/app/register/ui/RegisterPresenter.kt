package app.register.ui

import com.amap.api.location.AMapLocationClient
import com.obvovik.lanling.event.register.RegisterFirstNextButtonClickEvent
import io.reactivex.disposables.Disposable

/**
 * The register page's sex and location part (bound through RegisterEventHandler): the random avatar for the chosen
 * sex, the gallery avatar, and the device's location, which becomes an address.
 */
class RegisterPresenter(val fragment: RegisterFragment) {

    val requestTag = Any()
    var firstNextEvent: RegisterFirstNextButtonClickEvent? = null
    var compressDisposable: Disposable? = null
    var locationPermission = false
    private var locationClient: AMapLocationClient? = null

    val view get() = fragment.view
    val activity get() = fragment.activity

    fun requireView() = fragment.requireView()

    /** Locates the device once; the fix goes to LocationResultConsumer, which asks the server for its address. */
    fun requestLocation() {
        val client = locationClient ?: AMapLocationClient(fragment.requireContext()).also { locationClient = it }
        val consumer = LocationResultConsumer(this)
        client.setLocationListener { location ->
            client.stopLocation()
            consumer.accept(location)
        }
        client.startLocation()
    }

    fun updateLocationPermission(granted: Boolean) {
        locationPermission = granted
    }

    fun release() {
        compressDisposable?.dispose()
        locationClient?.onDestroy()
    }
}
