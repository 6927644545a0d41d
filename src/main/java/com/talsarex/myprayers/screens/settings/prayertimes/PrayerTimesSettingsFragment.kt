/*
 * Sets up the prayer calculation settings. The method, Asr method and higher latitude lists show
 * their chosen entry as summary and share the inherited reschedulePrayerAlarmsListener, while the
 * time format switch refreshes the widget. The fragment then reads the saved location and hides
 * the three calculation lists when that location has fixed prayer times.
 */
package com.talsarex.myprayers.screens.settings.prayertimes

import android.os.Bundle
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceManager
import androidx.preference.SwitchPreference
import com.google.gson.GsonBuilder
import com.talsarex.myprayers.R
import com.talsarex.myprayers.managers.Broadcast
import com.talsarex.myprayers.screens.settings.BasePreferenceFragment
import dev.ralnovan.muslimdata.models.Location

/**
 * Prayer times settings fragment
 */
class PrayerTimesSettingsFragment : BasePreferenceFragment() {

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.prayer_time_settings, rootKey)

        findPreference<ListPreference>(getString(R.string.prayer_method_key))?.let {
            it.summaryProvider = ListPreference.SimpleSummaryProvider.getInstance()
            it.onPreferenceChangeListener = reschedulePrayerAlarmsListener
        }

        findPreference<ListPreference>(getString(R.string.asr_method_key))?.let {
            it.summaryProvider = ListPreference.SimpleSummaryProvider.getInstance()
            it.onPreferenceChangeListener = reschedulePrayerAlarmsListener
        }

        findPreference<ListPreference>(getString(R.string.higher_latitude_key))?.let {
            it.summaryProvider = ListPreference.SimpleSummaryProvider.getInstance()
            it.onPreferenceChangeListener = reschedulePrayerAlarmsListener
        }

        findPreference<SwitchPreference>(getString(R.string.prayer_time_format_key))?.apply {
            // The summary follows the switch state: checked shows the 24-hour label, unchecked the
            // 12-hour one.
            summaryProvider = Preference.SummaryProvider<SwitchPreference> {
                if (it.isChecked) getString(R.string.prayer_time_format_24)
                else getString(R.string.prayer_time_format_12)
            }
            // A format change only sends the widget update broadcast; returning true lets the
            // switch store its new value.
            onPreferenceChangeListener = Preference.OnPreferenceChangeListener { _, _ ->
                this@PrayerTimesSettingsFragment.context?.let { Broadcast.updateWidgetBroadcast(it) }
                true
            }
        }

        // Hide prayer method options for the fixed times locations.
        val location = context?.let {
            val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(it)
            // A missing "location" entry gives null, which Gson turns into a null Location, so the
            // visibility block below is skipped and the lists keep their XML visibility.
            val jsonLocation = sharedPreferences.getString("location", null)
            GsonBuilder().create().fromJson(jsonLocation, Location::class.java)
        }
        if (location != null) {
            // When hasFixedPrayerTime is true this is false and all three lists are hidden; when
            // it is false they are shown.
            val isVisible = !location.hasFixedPrayerTime
            findPreference<ListPreference>(getString(R.string.prayer_method_key))?.let {
                it.isVisible = isVisible
            }
            findPreference<ListPreference>(getString(R.string.asr_method_key))?.let {
                it.isVisible = isVisible
            }
            findPreference<ListPreference>(getString(R.string.higher_latitude_key))?.let {
                it.isVisible = isVisible
            }
        }
    }

}
