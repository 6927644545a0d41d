/* Stand-in for Huawei's HMS maps (see MapView): the map state the code sets, kept in memory. */
package com.huawei.hms.maps

import com.huawei.hms.maps.model.CameraPosition
import com.huawei.hms.maps.model.LatLngBounds
import com.huawei.hms.maps.model.Marker
import com.huawei.hms.maps.model.MarkerOptions
import com.huawei.hms.maps.model.Polyline
import com.huawei.hms.maps.model.PolylineOptions

fun interface OnMapReadyCallback {
    fun onMapReady(map: HuaweiMap)
}

object MapsInitializer {
    /** There is no map service here to send the key to. */
    @JvmStatic
    fun setApiKey(key: String) {
    }
}

class HuaweiMap {
    var isMyLocationEnabled = false
    val markers = mutableListOf<Marker>()
    val polylines = mutableListOf<Polyline>()
    var cameraPosition: CameraPosition? = null
        private set

    fun addMarker(options: MarkerOptions) = Marker(options).also { markers += it }

    fun addPolyline(options: PolylineOptions) = Polyline(options) { polylines -= it }.also { polylines += it }

    fun animateCamera(update: CameraUpdate) {
        cameraPosition = update.position
    }
}

class CameraUpdate internal constructor(val position: CameraPosition)

object CameraUpdateFactory {
    @JvmStatic
    fun newCameraPosition(position: CameraPosition) = CameraUpdate(position)

    /** Centres the camera on the bounds; with no renderer, the padding (pixels) has nothing to act on. */
    @JvmStatic
    fun newLatLngBounds(bounds: LatLngBounds, padding: Int) = CameraUpdate(CameraPosition(bounds.center, 0f))
}
