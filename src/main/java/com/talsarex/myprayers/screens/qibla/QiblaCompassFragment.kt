/*
 * Shows a compass screen that turns a dial and an arrow against the device heading, and prints a
 * bearing computed once from a saved location. onCreateView inflates the binding, gets the sensor
 * service and writes the bearing. onResume and onPause then start and stop the heading readings
 * that reach onSensorChanged. currentDegree carries the last animated angle, so each animation
 * starts where the one before it ended.
 */
package com.talsarex.myprayers.screens.qibla

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation

import androidx.databinding.DataBindingUtil
import androidx.preference.PreferenceManager

import com.google.gson.GsonBuilder
import com.talsarex.myprayers.R
import com.talsarex.myprayers.databinding.FragmentQiblaCompassBinding
import com.talsarex.myprayers.screens.BaseFragment

import dev.ralnovan.muslimdata.models.Location

import kotlin.math.roundToInt

class QiblaCompassFragment : BaseFragment(), SensorEventListener {

    private lateinit var binding: FragmentQiblaCompassBinding

    /**
     * Starts at 0, which matches an unrotated dial before the first reading arrives.
     */
    private var currentDegree = 0f

    private lateinit var sensorManager: SensorManager

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_qibla_compass, container, false)

        sensorManager = requireActivity().getSystemService(Context.SENSOR_SERVICE) as SensorManager

        var qibla = calculateQibla()

        binding.qiblaText.text = qibla.toString()
        binding.qiblaArrow.rotation = qibla.toFloat()

        return binding.root
    }

    private fun calculateQibla(): Int {
        val prefs = PreferenceManager.getDefaultSharedPreferences(requireContext())
        // The location is stored as a JSON string under the key location. If nothing is stored,
        // the string is null, Gson returns null and the method falls back to a bearing of 0.
        val location = GsonBuilder().create().fromJson(prefs.getString("location", null), Location::class.java)

        if (location == null) {
            return 0
        }

        val latH = Math.toRadians(location.latitude)
        val latK = Math.toRadians(21.4232364)
        val longH = Math.toRadians(location.longitude)
        val longK = Math.toRadians(39.823739)

        val B = Math.acos(
            Math.cos(latH - latK) - ((1.0 - Math.cos(longH - longK)) * Math.cos(
                latH
            ) * Math.cos(latK))
        )
        val theta = Math.acos(
            (Math.sin(latK) - Math.cos(B + latH - 1.570796326794897)) /
                    (Math.cos(latH) * Math.sin(B)) + 1.0
        )

        var degree = Math.toDegrees(theta)
        // When the target longitude is less than the user's, the angle is measured the other way
        // round, so 60 becomes 300.
        if (longK - longH < 0) {
            degree = 360 - degree
        }

        // toInt drops the fraction, so 292.8 shows as 292.
        return degree.toInt()
    }

    override fun onSensorChanged(sensorEvent: SensorEvent) {
        val degree = sensorEvent.values[0]
        if (degree.isNaN()) {
            return
        }

        // Example: a reading of 89.6 rounds to 90, the text shows 90, and the views turn to -90,
        // opposite to the heading.
        val direction = degree.roundToInt()
        binding.directionText.text = direction.toString()

        val newDegree = -direction.toFloat()

        val rotation = RotateAnimation(
            currentDegree,
            newDegree,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        )

        rotation.interpolator = LinearInterpolator()
        rotation.duration = 300
        // fillAfter keeps the views at the end angle once the 300 ms run is over, instead of
        // letting them snap back.
        rotation.fillAfter = true

        binding.qiblaCompass.startAnimation(rotation)
        binding.qiblaArrow.startAnimation(rotation)

        currentDegree = newDegree
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
    }

    override fun onResume() {
        super.onResume()
        // Registering here and unregistering in onPause means readings arrive only while the
        // screen is in front. By then the binding has already been set, so onSensorChanged can use
        // it.
        sensorManager.registerListener(
            this,
            sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION),
            SensorManager.SENSOR_DELAY_GAME
        )
    }

    override fun onPause() {
        super.onPause()
        sensorManager.unregisterListener(this)
    }
}
