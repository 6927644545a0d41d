/*
 * Builds the prayer notification settings screen and hooks the forward-notification preferences
 * for each of the six times, plus the Jumuah switch, to the inherited
 * reschedulePrayerAlarmsListener. SeekBarPreference items open a seek bar dialog. On each resume
 * the fragment reads tone names saved in the default shared preferences into the tone preferences'
 * summaries, and gives each tone preference an intent that opens NotificationToneActivity. Regular
 * and forward tones use separate pairs of string arrays, walked by the same code.
 */
package com.talsarex.myprayers.screens.settings.notifications

import android.content.Intent
import android.os.Bundle
import androidx.preference.Preference
import androidx.preference.PreferenceManager
import androidx.preference.SwitchPreference
import com.talsarex.myprayers.R
import com.talsarex.myprayers.screens.settings.BasePreferenceFragment
import com.talsarex.myprayers.screens.settings.notificationTone.NotificationToneActivity
import com.talsarex.myprayers.screens.settings.preferences.SeekBarPreference
import com.talsarex.myprayers.screens.settings.preferences.SeekBarPreferenceDialogFragmentCompat

/**
 * Fragment to handle interacting with prayer notifications preference
 */
class PrayerNotificationsSettings : BasePreferenceFragment() {

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.prayer_notifications_settings, rootKey)

        findPreference<Preference>(getString(R.string.forward_fajr_key))
            ?.onPreferenceChangeListener = reschedulePrayerAlarmsListener

        findPreference<Preference>(getString(R.string.forward_sunrise_key))
            ?.onPreferenceChangeListener = reschedulePrayerAlarmsListener

        findPreference<Preference>(getString(R.string.forward_dhuhr_key))
            ?.onPreferenceChangeListener = reschedulePrayerAlarmsListener

        findPreference<Preference>(getString(R.string.forward_asr_key))
            ?.onPreferenceChangeListener = reschedulePrayerAlarmsListener

        findPreference<Preference>(getString(R.string.forward_maghrib_key))
            ?.onPreferenceChangeListener = reschedulePrayerAlarmsListener

        findPreference<Preference>(getString(R.string.forward_isha_key))
            ?.onPreferenceChangeListener = reschedulePrayerAlarmsListener

        findPreference<SwitchPreference>(getString(R.string.jumuah_notify_key))
            ?.onPreferenceChangeListener = reschedulePrayerAlarmsListener
    }

    /**
     * Running in onResume rather than onCreatePreferences refreshes the summaries after the user
     * returns from NotificationToneActivity with a new tone.
     */
    override fun onResume() {
        super.onResume()
        // First get the mecca athan for regular notification
        notificationToneSummary(
            R.array.notification_tone_keys,
            R.array.notification_tone_name_keys
        )
        // Second get mecca athan for forward notifications
        notificationToneSummary(
            R.array.forward_notification_tone_keys,
            R.array.forward_notification_tone_name_keys,
            true
        )
    }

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

    /**
     * Walks toneKeysId and toneNameKeysId as parallel arrays. Entry i of the first is a preference
     * key, and entry i of the second is the shared preference key that holds that tone's display
     * name, so the name array must be at least as long as the key array.
     */
    private fun notificationToneSummary(
        toneKeysId: Int,
        toneNameKeysId: Int,
        isForward: Boolean = false
    ) {
        val preferenceTabKeys = resources.getStringArray(toneKeysId)
        val toneNameKeys = resources.getStringArray(toneNameKeysId)
        var i = 0
        for (tabKey in preferenceTabKeys) {
            val tonePreference = findPreference<Preference>(tabKey)
            val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext())
            // When no name is stored yet, the summary falls back to the Mecca azan title, or to
            // its short form for forward notifications.
            val summary = sharedPreferences.getString(
                toneNameKeys[i],
                getString(
                    if (isForward) R.string.mecca_azan_short_title
                    else R.string.mecca_azan_title
                )
            ) ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String")
            tonePreference?.summary = summary
            // Tapping the preference launches the tone picker with the preference key as the URI
            // key, the matching name key as the title key, and the forward flag.
            tonePreference?.intent = getNotificationToneIntent(
                tabKey,
                toneNameKeys[i],
                isForward
            )
            i += 1
        }
    }

    private fun getNotificationToneIntent(
        uriKey: String,
        titleKey: String,
        isForward: Boolean
    ): Intent = Intent(
        requireContext(),
        NotificationToneActivity::class.java
    ).apply {
        putExtra("tone-uri-key", uriKey)
        putExtra("tone-title-key", titleKey)
        putExtra("tone-is-forward", isForward)
    }
}
