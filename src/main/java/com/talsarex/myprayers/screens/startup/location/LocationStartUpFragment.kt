/*
 * One stepper step that asks the user to set a location, and blocks advancing until one is stored.
 * The button opens LocationActivity for a result. When that returns RESULT_OK, updateLocation
 * reads the JSON under the "location" preference and decodes it with Gson. If a location is
 * present, it relabels the button, shows city and country, and sets the flag verifyStep checks.
 * The same read runs on view creation, so a location saved earlier passes the step at once.
 */
package com.talsarex.myprayers.screens.startup.location

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.preference.PreferenceManager

import com.google.gson.GsonBuilder
import com.talsarex.myprayers.R
import com.talsarex.myprayers.databinding.FragmentLocationStartupBinding
import com.talsarex.myprayers.screens.settings.location.LocationActivity
import com.stepstone.stepper.Step
import com.stepstone.stepper.VerificationError

import dev.ralnovan.muslimdata.models.Location

class LocationStartUpFragment : Fragment(), Step {

    private lateinit var binding: FragmentLocationStartupBinding
    /**
     * Set only by updateLocation and never set back to false.
     */
    private var isSelectedLocation = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        binding = FragmentLocationStartupBinding.inflate(inflater, container, false)

        binding.locateMeBtn.setOnClickListener { locateMe() }

        updateLocation()

        return binding.root
    }

    private fun updateLocation() {
        val currentLocation = PreferenceManager.getDefaultSharedPreferences(requireContext())
            .getString("location", null)

        val gson = GsonBuilder()
            .create()

        // Gson returns null for a null string, so with no stored location nothing below runs and
        // the default texts stay.
        val location = gson.fromJson(currentLocation, Location::class.java)

        if (location != null) {
            isSelectedLocation = true

            // The button keeps opening LocationActivity; only its label changes.
            binding.locateMeBtn.text = getString(R.string.startup_change_location)

            binding.startupSelectedLocation.visibility = View.VISIBLE
            binding.startupSelectedLocation.text =
                getString(R.string.show_country_city, location.name, location.countryName)

            binding.startupLocationTitle.text = getString(R.string.location_detector_title)
        }
    }

    private fun locateMe() {
        val locationIntent = Intent(activity, LocationActivity::class.java)
        startActivityForResult(locationIntent, 0)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any request code is accepted. A cancelled or other result leaves the display and the
        // flag as they were.
        if (resultCode == Activity.RESULT_OK) updateLocation()
    }

    override fun verifyStep(): VerificationError? {
        return if (isSelectedLocation) null else VerificationError("Error")
    }

    override fun onSelected() {
    }

    override fun onError(error: VerificationError) {
        // The Toast uses the step title as its message rather than the error text.
        Toast.makeText(activity, getString(R.string.startup_location_title), Toast.LENGTH_SHORT)
            .show()
    }
}
