/*
 * Sets up the screen that controls silencing the phone around each prayer. It loads the
 * preferences from XML and gives the master silent switch, plus every prayer's switch and period
 * preference, the same reschedulePrayerAlarmsListener. It asks for Do Not Disturb access when the
 * user turns vibrate off, and again on opening while silent is on and vibrate is off.
 * SeekBarPreference entries open their own dialog fragment, and every other dialog preference uses
 * the default handling.
 */
package com.talsarex.myprayers.screens.settings.silent

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import androidx.preference.Preference
import androidx.preference.SwitchPreference
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.talsarex.myprayers.R
import com.talsarex.myprayers.extensions.hasDoNotDisturbPermission
import com.talsarex.myprayers.screens.settings.BasePreferenceFragment
import com.talsarex.myprayers.screens.settings.preferences.SeekBarPreference
import com.talsarex.myprayers.screens.settings.preferences.SeekBarPreferenceDialogFragmentCompat

class SilentSettings : BasePreferenceFragment() {
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.silent_settings, rootKey)

        // Kept in a local because it gets the reschedule listener and its checked state is read
        // again further down.
        val stateSwitchPreference: SwitchPreference? = findPreference(getString(R.string.silent_state_key))

        // findPreference returns null for a key that is not in the XML, and setListeners skips
        // nulls, so a missing entry is ignored.
        setListeners(
            stateSwitchPreference,
            findPreference(getString(R.string.fajr_silent_switch_key)),
            findPreference(getString(R.string.fajr_silent_period_key)),
            findPreference(getString(R.string.dhuhr_silent_switch_key)),
            findPreference(getString(R.string.dhuhr_silent_period_key)),
            findPreference(getString(R.string.jumuah_silent_switch_key)),
            findPreference(getString(R.string.jumuah_silent_period_key)),
            findPreference(getString(R.string.asr_silent_switch_key)),
            findPreference(getString(R.string.asr_silent_period_key)),
            findPreference(getString(R.string.maghrib_silent_switch_key)),
            findPreference(getString(R.string.maghrib_silent_period_key)),
            findPreference(getString(R.string.isha_silent_switch_key)),
            findPreference(getString(R.string.isha_silent_period_key))
        )

        val vibrateSwitchPreference: SwitchPreference? = findPreference(getString(R.string.silent_vibrate_state_key))
        // The listener always returns true, so the new value is saved even if the user declines
        // the permission dialog.
        vibrateSwitchPreference?.onPreferenceChangeListener = Preference.OnPreferenceChangeListener { _, newValue ->
            if (newValue == false) {
                // context is null while the fragment is detached, and then no dialog is shown.
                context?.let {
                    if (!it.hasDoNotDisturbPermission())
                        requestDoNotDisturbPermission()
                }
            }
            true
        }

        // A missing silent switch counts as off and a missing vibrate switch as on, so a missing
        // preference never leads to the prompt below.
        val isSilentEnabled = stateSwitchPreference?.isChecked ?: false
        val isVibrateEnabled = vibrateSwitchPreference?.isChecked ?: true
        // This runs every time the preferences are created, for example after a rotation, so the
        // prompt comes back until access is granted.
        if (isSilentEnabled && !isVibrateEnabled) {
            context?.let {
                if (!it.hasDoNotDisturbPermission())
                    requestDoNotDisturbPermission()
            }
        }
    }

    /**
     * Only SeekBarPreference gets the custom dialog fragment; for anything else the when yields
     * null and the base class handles it.
     */
    override fun onDisplayPreferenceDialog(preference: Preference) {
        val dialogFragment = when (preference) {
            is SeekBarPreference -> SeekBarPreferenceDialogFragmentCompat.newInstance(preference.getKey())
            else -> null
        }
        dialogFragment?.let {
            // Preference dialog fragments find their preference through the target fragment, using
            // the key passed to newInstance.
            it.setTargetFragment(this, 0)
            it.show(parentFragmentManager, null)
        } ?: run {
            super.onDisplayPreferenceDialog(preference)
        }
    }

    /**
     * Takes nullable entries so the results of findPreference can be passed straight in.
     */
    private fun setListeners(vararg preferences: Preference?) {
        for (pref in preferences) {
            pref?.onPreferenceChangeListener = reschedulePrayerAlarmsListener
        }
    }

    /**
     * Both buttons dismiss the dialog, and only Allow goes on to the system screen.
     */
    private fun requestDoNotDisturbPermission() {
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(getString(R.string.dialog_do_not_disturb_permission_title))
            .setMessage(getString(R.string.dialog_do_not_disturb_permission_content))
            .setPositiveButton(getString(R.string.dialog_allow)) { dialog, which ->
                dialog.dismiss()
                navigateToDoNotDisturbScreen()
            }
            .setNegativeButton(getString(R.string.dialog_cancel)) { dialog, which -> dialog.dismiss() }
            .show()
    }

    /**
     * Opens the system page for notification policy access; this fragment does not read the
     * result.
     */
    private fun navigateToDoNotDisturbScreen() {
        startActivity(Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS))
    }
}
