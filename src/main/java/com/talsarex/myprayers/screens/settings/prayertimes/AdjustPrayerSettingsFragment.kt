/*
 * Shows the prayer time adjustment screen and attaches the inherited
 * reschedulePrayerAlarmsListener to the adjustment preference of each of the six times, from Fajr
 * to Isha, so every change goes through that shared listener. SeekBarPreference items open a
 * custom seek bar dialog instead of the default one.
 */
package com.talsarex.myprayers.screens.settings.prayertimes

import android.os.Bundle
import androidx.preference.Preference
import com.talsarex.myprayers.R
import com.talsarex.myprayers.screens.settings.BasePreferenceFragment
import com.talsarex.myprayers.screens.settings.preferences.SeekBarPreference
import com.talsarex.myprayers.screens.settings.preferences.SeekBarPreferenceDialogFragmentCompat

/**
 * A class to handle showing a list of preference related to adjusting prayer settings
 */
class AdjustPrayerSettingsFragment : BasePreferenceFragment() {

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.adjust_prayer_settings, rootKey)

        // A preference missing from the XML gives null and is skipped by the safe call, so no
        // listener is set for it.
        findPreference<Preference>(getString(R.string.adjust_fajr_key))
            ?.onPreferenceChangeListener = reschedulePrayerAlarmsListener

        findPreference<Preference>(getString(R.string.adjust_sunrise_key))
            ?.onPreferenceChangeListener = reschedulePrayerAlarmsListener

        findPreference<Preference>(getString(R.string.adjust_dhuhr_key))
            ?.onPreferenceChangeListener = reschedulePrayerAlarmsListener

        findPreference<Preference>(getString(R.string.adjust_asr_key))
            ?.onPreferenceChangeListener = reschedulePrayerAlarmsListener

        findPreference<Preference>(getString(R.string.adjust_maghrib_key))
            ?.onPreferenceChangeListener = reschedulePrayerAlarmsListener

        findPreference<Preference>(getString(R.string.adjust_isha_key))
            ?.onPreferenceChangeListener = reschedulePrayerAlarmsListener
    }

    /**
     * Only a SeekBarPreference gets SeekBarPreferenceDialogFragmentCompat, created from the
     * preference key and given this fragment as its target. Any other preference goes to the base
     * class, so its stock dialog still appears.
     */
    override fun onDisplayPreferenceDialog(preference: Preference) {
        val f = when (preference) {
            is SeekBarPreference -> SeekBarPreferenceDialogFragmentCompat.newInstance(preference.key)
            else -> null
        }
        if (f != null) {
            f.setTargetFragment(this, 0)
            f.show(this.parentFragmentManager, null)
        } else
            super.onDisplayPreferenceDialog(preference)
    }

}
