/*
 * Shows the user's position on a Huawei map with a geodesic line to the fixed point LAT_LNG, which
 * is marked with the ic_map_makkah icon. onCreateView inflates the layout, asks for location
 * permissions if any are missing, hands the MapView its saved bundle and requests the map
 * asynchronously, and each lifecycle callback is forwarded to the MapView. Both onMapReady and the
 * permission result call getLastLocation. Its success listener stores myLatLng and draws the
 * markers, the line and a close camera view. The qibla button then reads myLatLng and frames both
 * points, so it does nothing until a location has arrived and the map is ready.
 */
package com.talsarex.myprayers.screens.qibla

import android.Manifest
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.huawei.hms.location.FusedLocationProviderClient
import com.huawei.hms.location.LocationServices
import com.huawei.hms.maps.CameraUpdate
import com.huawei.hms.maps.CameraUpdateFactory
import com.huawei.hms.maps.HuaweiMap
import com.huawei.hms.maps.MapView
import com.huawei.hms.maps.MapsInitializer
import com.huawei.hms.maps.OnMapReadyCallback
import com.huawei.hms.maps.model.BitmapDescriptorFactory
import com.huawei.hms.maps.model.CameraPosition
import com.huawei.hms.maps.model.LatLng
import com.huawei.hms.maps.model.LatLngBounds
import com.huawei.hms.maps.model.MarkerOptions
import com.huawei.hms.maps.model.Polyline
import com.huawei.hms.maps.model.PolylineOptions
import com.talsarex.myprayers.R
import com.talsarex.myprayers.databinding.FragmentQiblaMapBinding
import com.talsarex.myprayers.screens.BaseFragment
import timber.log.Timber

class QiblaMapFragment : BaseFragment(), OnMapReadyCallback {

    private lateinit var binding: FragmentQiblaMapBinding
    private lateinit var mFusedLocationProviderClient: FusedLocationProviderClient
    /**
     * Null until onMapReady, and every map call goes through ?. so a location that arrives earlier
     * only updates myLatLng and draws nothing.
     */
    private var hmap: HuaweiMap? = null
    private var mMapView: MapView? = null
    /**
     * Kept so the previous line can be removed before a new one is drawn, which leaves at most one
     * line on the map.
     */
    private var qiblaLine: Polyline? = null
    /**
     * The last fetched user position, which showLocationWithQibla reads to frame the view.
     */
    private var myLatLng: LatLng? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentQiblaMapBinding.inflate(inflater, container, false)
        // The permission request does not block, so map setup below continues whether or not the
        // user has granted it yet; a later grant fetches the location in onRequestPermissionsResult.
        if (!hasPermissions(*RUNTIME_PERMISSIONS)) {
            requestPermissions(RUNTIME_PERMISSIONS, REQUEST_CODE)
        }
        mMapView = binding.qiblaMap

        var mapViewBundle: Bundle? = null
        if (savedInstanceState != null) {
            // The map state restored under MAPVIEW_BUNDLE_KEY, which stays null on a first
            // creation and is passed on as null.
            mapViewBundle = savedInstanceState.getBundle(MAPVIEW_BUNDLE_KEY)
        }
        MapsInitializer.setApiKey("YOUR_HMS_API_KEY")

        mMapView?.let {
            it.onCreate(mapViewBundle)
            // Hooks onMapReady to this fragment, and the map arrives later rather than during this
            // call.
            it.getMapAsync(this)
        }

        mFusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(requireActivity())
        binding.qiblaBtn.setOnClickListener {
            showLocationWithQibla()
        }

        return binding.root
    }


    override fun onStart() {
        super.onStart()
        mMapView?.onStart()
    }

    override fun onStop() {
        super.onStop()
        mMapView?.onStop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mMapView?.onDestroy()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The map may have become ready before the grant, when the fetch could not succeed.
        if (requestCode == REQUEST_CODE) getLastLocation()
    }

    override fun onMapReady(map: HuaweiMap) {
        hmap = map
        hmap?.isMyLocationEnabled = true

        getLastLocation()
    }

    /**
     * Asks the fused location provider for its cached last location. The task's listeners run
     * later, so the try only covers errors thrown while the request starts. A null location, such
     * as when none has been recorded yet, is logged and changes nothing.
     */
    private fun getLastLocation() {
        try {
            val lastLocation = mFusedLocationProviderClient.lastLocation
            lastLocation
                .addOnSuccessListener { location ->
                    if (location == null) {
                        Timber.i("getLastLocation onSuccess location is null")
                        return@addOnSuccessListener
                    }
                    myLatLng = LatLng(location.latitude, location.longitude)
                    hmap?.addMarker(MarkerOptions().position(LatLng(location.latitude, location.longitude)).clusterable(true))

                    // Create line
                    qiblaLine?.remove()
                    // Geodesic, so the line follows the shortest path over the globe from LAT_LNG
                    // to the user rather than a straight screen line.
                    qiblaLine = hmap?.addPolyline(
                        PolylineOptions()
                        .color(resources.getColor(R.color.primary))
                        .geodesic(true)
                        .width(5.0f)
                        .add(LAT_LNG).add(LatLng(location.latitude, location.longitude)))

                    hmap?.addMarker(MarkerOptions().position(LAT_LNG).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_makkah)).clusterable(true))

                    // camera position
                    val cameraUpdate: CameraUpdate =
                        CameraUpdateFactory.newCameraPosition(
                            CameraPosition.Builder().target(LatLng(location.latitude, location.longitude))
                                .zoom(16f).build()
                        )
                    // Zoom 16 centres closely on the user, and showLocationWithQibla later zooms
                    // out to include both points.
                    hmap?.animateCamera(cameraUpdate)
                }
                .addOnFailureListener { e -> Timber.e("getLastLocation onFailure:${e.message}") }
        } catch (e: Exception) {
            Timber.e("getLastLocation exception:${e.message}")
        }
    }

    override fun onPause() {
        // The map is paused before the fragment itself, which mirrors onResume, where the map
        // resumes after it.
        mMapView?.onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        mMapView?.onResume()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mMapView?.onLowMemory()
    }

    /**
     * Returns false at the first permission not granted, and returns true when called with no
     * arguments.
     */
    private fun hasPermissions(vararg permissions: String): Boolean {
        for (permission in permissions) {
            if (ContextCompat.checkSelfPermission(requireContext(), permission) != PERMISSION_GRANTED) {
                return false
            }
        }
        return true
    }

    private fun showLocationWithQibla() {
        val latLng = myLatLng
        if (latLng != null && hmap != null) {
            // The bounds are the smallest box holding both points, and the 150 keeps them away
            // from the map edges, so a user far from LAT_LNG gets a wide, zoomed-out view.
            val bounds = LatLngBounds.Builder().include(latLng).include(LAT_LNG).build()
            hmap?.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 150))
        }
    }

    companion object {
        /**
         * The fixed far end of the qibla line and the position of the ic_map_makkah marker.
         */
        private val LAT_LNG = LatLng(21.422504, 39.826195)
        private const val MAPVIEW_BUNDLE_KEY = "MapViewBundleKey"
        private val RUNTIME_PERMISSIONS = arrayOf(
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.INTERNET
        )
        /**
         * Matched in onRequestPermissionsResult to tell this request apart from others.
         */
        private const val REQUEST_CODE = 100
        private const val TAG = "MapViewDemoActivity"
    }
}
