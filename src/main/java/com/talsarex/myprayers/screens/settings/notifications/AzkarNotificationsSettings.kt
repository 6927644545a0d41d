/*
 * Builds the azkar notification settings screen from XML and links the four azkar switches
 * (waking, morning, evening, sleeping) to one shared change listener, which asks AzkarAlarmManager
 * to reschedule its alarm. Time preferences open a custom dialog, and every other dialog
 * preference falls back to the default handling.
 */
package com.talsarex.myprayers.screens.settings.notifications

import android.os.Bundle
import androidx.preference.Preference
import androidx.preference.SwitchPreference
import com.talsarex.myprayers.R
import com.talsarex.myprayers.managers.AzkarAlarmManager
import com.talsarex.myprayers.screens.settings.BasePreferenceFragment
import com.talsarex.myprayers.screens.settings.preferences.TimePreference
import com.talsarex.myprayers.screens.settings.preferences.TimePreferenceDialogFragmentCompat

/**
 * Fragment to handle interacting with azkar notifications preference
 */
class AzkarNotificationsSettings : BasePreferenceFragment() {

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.azkar_notifications_settings, rootKey)

        // One listener serves all four switches. It builds a new AzkarAlarmManager on each change
        // and skips the reschedule when the fragment is detached and context is null, but it still
        // returns true so the new switch value is saved.
        val onPreferenceChangeListener = Preference.OnPreferenceChangeListener { _, _ ->
            context?.let { AzkarAlarmManager(it).rescheduleAlarm() }
            true
        }

        findPreference<SwitchPreference>(getString(R.string.waking_azkar_notify_key))
            ?.onPreferenceChangeListener = onPreferenceChangeListener

        findPreference<SwitchPreference>(getString(R.string.morning_azkar_notify_key))
            ?.onPreferenceChangeListener = onPreferenceChangeListener

        findPreference<SwitchPreference>(getString(R.string.evening_azkar_notify_key))
            ?.onPreferenceChangeListener = onPreferenceChangeListener

        findPreference<SwitchPreference>(getString(R.string.sleeping_azkar_notify_key))
            ?.onPreferenceChangeListener = onPreferenceChangeListener
    }


    override fun onDisplayPreferenceDialog(preference: Preference) {
        val f = when (preference) {
            is TimePreference -> TimePreferenceDialogFragmentCompat.newInstance(preference.key)
            else -> null
        }
        // Only a TimePreference gets the custom dialog; a null here means the base class shows its
        // stock dialog.
        if (f != null) {
            f.setTargetFragment(this, 0)
            f.show(this.parentFragmentManager, null)
        } else
            super.onDisplayPreferenceDialog(preference)
    }

}
