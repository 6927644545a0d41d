/*
 * Hosts the settings fragments in settings_container, starting with SettingsFragment. When a
 * preference names a fragment, onPreferenceStartFragment builds it through the fragment factory,
 * passes the preference extras as arguments and swaps it in on the back stack, so back or the up
 * arrow returns to the previous screen. While resumed, the activity listens to the default shared
 * preferences and refreshes the prayer custom keys in Crashlytics on any change.
 */
package com.talsarex.myprayers.screens.settings

import android.content.SharedPreferences
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.talsarex.myprayers.R
import com.talsarex.myprayers.databinding.ActivitySettingsBinding
import com.talsarex.myprayers.extensions.setPrayerCustomKeys
import com.talsarex.myprayers.extensions.setSafeArea

class SettingsActivity : AppCompatActivity(), PreferenceFragmentCompat.OnPreferenceStartFragmentCallback,
    SharedPreferences.OnSharedPreferenceChangeListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DataBindingUtil.setContentView<ActivitySettingsBinding>(this, R.layout.activity_settings)

        // Set safe area
        binding.root.setSafeArea()

        // Only on a fresh start: on recreation the fragment manager restores the open screen and
        // its back stack.
        if (savedInstanceState == null)
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.settings_container, SettingsFragment())
                .commit()

        // Add the [ActionBar] and back button.
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
    }

    override fun onResume() {
        super.onResume()
        val sp = PreferenceManager.getDefaultSharedPreferences(this)
        // Registered only between onResume and onPause, so changes made while this activity is in
        // the background are not reported.
        sp.registerOnSharedPreferenceChangeListener(this)
    }

    override fun onPause() {
        super.onPause()
        val sp = PreferenceManager.getDefaultSharedPreferences(this)
        sp.unregisterOnSharedPreferenceChangeListener(this)
    }

    override fun onSupportNavigateUp(): Boolean {
        // Pops the last settings screen from the back stack, or closes the activity when only the
        // first screen remains.
        onBackPressed()
        return true
    }

    override fun onPreferenceStartFragment(caller: PreferenceFragmentCompat, pref: Preference): Boolean {
        // Instantiate the new Fragment.
        val args = pref.extras
        val fragment = supportFragmentManager.fragmentFactory.instantiate(
            classLoader,
            pref.fragment!!
        ).apply {
            arguments = args
            // Lets the opened screen reach the screen that opened it through targetFragment.
            setTargetFragment(caller, 0)
        }
        // Replace the existing Fragment with the new Fragment.
        supportFragmentManager.beginTransaction()
            .replace(R.id.settings_container, fragment)
            .addToBackStack(null)
            .commit()
        return true
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        // The key is ignored, so every change refreshes all the keys set by setPrayerCustomKeys.
        FirebaseCrashlytics.getInstance().setPrayerCustomKeys(this)
    }
}
