/*
 * Base for settings screens. On each resume it sets the action bar title to the screen's title and
 * records a screen view under the subclass name. It also offers a shared listener that reschedules
 * the three alarm workers and refreshes the widget.
 */
package com.talsarex.myprayers.screens.settings

import androidx.appcompat.app.AppCompatActivity
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.google.firebase.analytics.FirebaseAnalytics
import com.talsarex.myprayers.extensions.trackScreen
import com.talsarex.myprayers.managers.Broadcast
import com.talsarex.myprayers.managers.workers.ForwardAlarmWorker
import com.talsarex.myprayers.managers.workers.PrayersAlarmWorker
import com.talsarex.myprayers.managers.workers.SilentAlarmWorker

abstract class BasePreferenceFragment : PreferenceFragmentCompat() {

    override fun onResume() {
        super.onResume()
        setTitle()
        FirebaseAnalytics.getInstance(requireContext()).trackScreen(this.javaClass.simpleName)
    }

    private fun setTitle() {
        // The host must be an AppCompatActivity, or this cast throws.
        val activity = requireActivity() as AppCompatActivity
        activity.supportActionBar?.title = preferenceScreen.title
    }

    val reschedulePrayerAlarmsListener =
        Preference.OnPreferenceChangeListener { _, _ ->
            context?.let {
                PrayersAlarmWorker.rescheduleAlarm(it)
                ForwardAlarmWorker.rescheduleAlarm(it)
                SilentAlarmWorker.rescheduleAlarm(it)
                Broadcast.updateWidgetBroadcast(it)
            }
            true // Saves changed value.
        }
}
