/*
 * Root settings screen built from R.xml.settings. The language list shows its chosen entry as the
 * summary. On a change it repeats the alarm rescheduling and widget refresh of
 * reschedulePrayerAlarmsListener, then switches the app language. Each resume rereads the saved
 * location, so the location row's summary reflects edits made in LocationActivity, which the row
 * opens.
 */
package com.talsarex.myprayers.screens.settings

import android.content.Intent
import android.os.Bundle
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceManager
import com.google.gson.GsonBuilder
import com.talsarex.myprayers.R
import com.talsarex.myprayers.extensions.changeLanguage
import com.talsarex.myprayers.managers.Broadcast
import com.talsarex.myprayers.managers.workers.ForwardAlarmWorker
import com.talsarex.myprayers.managers.workers.PrayersAlarmWorker
import com.talsarex.myprayers.managers.workers.SilentAlarmWorker
import com.talsarex.myprayers.screens.settings.location.LocationActivity
import dev.ralnovan.muslimdata.models.Location

class SettingsFragment : BasePreferenceFragment() {

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.settings, rootKey)

        val languageKey = getString(R.string.language_key)
        val locType: ListPreference? = findPreference(languageKey)
        // Skipped if this screen has no preference under the language key.
        if (locType != null) {
            locType.summaryProvider = ListPreference.SimpleSummaryProvider.getInstance()
            // Reschedule alarms and apply the newly selected language.
            locType.onPreferenceChangeListener = Preference.OnPreferenceChangeListener { _, newValue ->
                context?.let {
                    PrayersAlarmWorker.rescheduleAlarm(it)
                    ForwardAlarmWorker.rescheduleAlarm(it)
                    SilentAlarmWorker.rescheduleAlarm(it)
                    Broadcast.updateWidgetBroadcast(it)
                    // ListPreference values are strings, so the cast holds for this preference.
                    it.changeLanguage(newValue as String)
                }
                true
            }
        }
    }

    override fun onResume() {
        super.onResume()
        val locationKey = getString(R.string.location_settings_key)
        val locPref: Preference? = findPreference(locationKey)

        // Get user location info text and summary from shared preference
        val context = requireContext()
        val sp = PreferenceManager.getDefaultSharedPreferences(context)
        // The location is stored as JSON under "location" in the default shared preferences.
        val locationJson: String? = sp.getString("location", null)
        // Gson returns null for a null string, so before any location is saved, location is null
        // and the row shows no summary.
        val location = GsonBuilder().create().fromJson(locationJson, Location::class.java)

        // For example, a location named Cairo in Egypt shows "Cairo, Egypt".
        locPref?.summary = location?.let { "${it.name}, ${it.countryName}" }

        locPref?.let {
            // Tapping the row starts LocationActivity instead of opening a nested preference
            // screen.
            it.intent = Intent(requireContext(), LocationActivity::class.java)
        }
    }
}
