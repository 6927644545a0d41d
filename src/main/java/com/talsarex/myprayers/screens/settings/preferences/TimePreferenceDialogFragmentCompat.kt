/*
 * A dialog for a TimePreference holding minutes since midnight. newInstance stores the preference
 * key where the base dialog reads it. onBindDialogView splits the stored minutes into the picker's
 * hour and minute and sets the 24-hour mode from a preference. On a positive close, onDialogClosed
 * writes the picked time back as minutes.
 */
package com.talsarex.myprayers.screens.settings.preferences

import android.os.Bundle
import android.view.View
import android.widget.TimePicker
import androidx.core.view.ViewCompat
import androidx.preference.PreferenceDialogFragmentCompat
import androidx.preference.PreferenceManager
import com.talsarex.myprayers.R

class TimePreferenceDialogFragmentCompat : PreferenceDialogFragmentCompat() {

    companion object {
        /**
         * The base dialog finds its preference by the key stored under ARG_KEY.
         */
        fun newInstance(key: String?): TimePreferenceDialogFragmentCompat {
            return TimePreferenceDialogFragmentCompat().apply {
                arguments = Bundle(1).apply {
                    putString(ARG_KEY, key)
                }
            }
        }
    }

    private lateinit var timePicker: TimePicker

    override fun onBindDialogView(view: View) {
        super.onBindDialogView(view)
        // Throws if the dialog layout has no time_picker view.
        timePicker = ViewCompat.requireViewById(view, R.id.time_picker)
        // Uses 24-hour mode only when the time-format preference is true; a missing value means
        // 12-hour.
        timePicker.setIs24HourView(
            PreferenceManager.getDefaultSharedPreferences(requireContext())
                .getBoolean(getString(R.string.prayer_time_format_key), false)
        )
        // The preference holds minutes since midnight.
        timePicker.hour = preference.time / 60
        // Example: 330 minutes gives hour 5 and minute 30.
        timePicker.minute = preference.time % 60
    }

    override fun onDialogClosed(positiveResult: Boolean) {
        // A cancelled dialog leaves the stored time unchanged.
        if (positiveResult) {
            // Example: 17:45 is stored as 17 * 60 + 45 = 1065.
            preference.time = timePicker.hour * 60 + timePicker.minute
        }
    }

    override fun getPreference(): TimePreference {
        // Throws if the dialog is attached to any other preference type.
        return super.getPreference() as? TimePreference
            ?: throw IllegalStateException("Preference is not a TimePreference")
    }
}
