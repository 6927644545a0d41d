/* Stand-in for Huawei's HMS map model (see com.huawei.hms.maps.MapView): plain values. */
package com.huawei.hms.maps.model

import androidx.annotation.DrawableRes

data class LatLng(@JvmField val latitude: Double, @JvmField val longitude: Double)

class LatLngBounds(val southwest: LatLng, val northeast: LatLng) {
    val center get() = LatLng((southwest.latitude + northeast.latitude) / 2, (southwest.longitude + northeast.longitude) / 2)

    class Builder {
        private val points = mutableListOf<LatLng>()

        fun include(point: LatLng) = apply { points += point }

        fun build() = LatLngBounds(
            LatLng(points.minOf { it.latitude }, points.minOf { it.longitude }),
            LatLng(points.maxOf { it.latitude }, points.maxOf { it.longitude })
        )
    }
}

data class CameraPosition(val target: LatLng, val zoom: Float) {
    class Builder {
        private var target = LatLng(0.0, 0.0)
        private var zoom = 0f

        fun target(target: LatLng) = apply { this.target = target }

        fun zoom(zoom: Float) = apply { this.zoom = zoom }

        fun build() = CameraPosition(target, zoom)
    }
}

class BitmapDescriptor internal constructor(@DrawableRes val resourceId: Int)

object BitmapDescriptorFactory {
    @JvmStatic
    fun fromResource(@DrawableRes resourceId: Int) = BitmapDescriptor(resourceId)
}

class MarkerOptions {
    var position: LatLng? = null
        private set
    var icon: BitmapDescriptor? = null
        private set
    var isClusterable = false
        private set

    fun position(position: LatLng) = apply { this.position = position }

    fun icon(icon: BitmapDescriptor) = apply { this.icon = icon }

    fun clusterable(clusterable: Boolean) = apply { isClusterable = clusterable }
}

/**
 * The HMS Marker can be moved, changed and removed after it is added; this stub only keeps the
 * options it was made from and has no such methods.
 */
class Marker(val options: MarkerOptions)

class PolylineOptions {
    val points = mutableListOf<LatLng>()
    var color = 0
        private set
    var width = 0f
        private set
    var isGeodesic = false
        private set

    fun add(point: LatLng) = apply { points += point }

    fun color(color: Int) = apply { this.color = color }

    fun width(width: Float) = apply { this.width = width }

    fun geodesic(geodesic: Boolean) = apply { isGeodesic = geodesic }
}

class Polyline(val options: PolylineOptions, private val onRemove: (Polyline) -> Unit) {
    fun remove() = onRemove(this)
}
