/*
 * A dialog preference that stores a time of day as minutes since midnight in a persisted Int. Its
 * summary follows the 12- or 24-hour setting read from the default shared preferences. Every
 * assignment to time persists it, reformats the summary and asks AzkarAlarmManager to reschedule.
 */
package com.talsarex.myprayers.screens.settings.preferences

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import androidx.preference.DialogPreference
import androidx.preference.PreferenceManager
import com.talsarex.myprayers.R
import com.talsarex.myprayers.managers.AzkarAlarmManager
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Locale

class TimePreference @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.preference.R.attr.preferenceStyle,
    defStyleRes: Int = defStyleAttr
) : DialogPreference(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * There is no equality check, so even the initial load in onSetInitialValue persists the value
     * and reschedules the alarm.
     */
    var time = 0
        set(value) {
            field = value
            persistInt(value)
            updateSummary()
            notifyAlarmChanged()
        }

    init {
        positiveButtonText = context.getString(R.string.dialog_set)
        negativeButtonText = context.getString(R.string.dialog_cancel)
    }

    override fun onGetDefaultValue(a: TypedArray, index: Int): Int {
        return a.getInt(index, DEFAULT_VALUE)
    }

    override fun onSetInitialValue(defaultValue: Any?) {
        time = getPersistedInt(defaultValue as? Int ?: DEFAULT_VALUE)
        updateSummary()
    }

    private fun updateSummary() {
        // For example, 450 minutes gives hour 7 and minute 30.
        val hour = time / 60
        val minute = time % 60
        // This is false when the key is absent, so the summary defaults to 12-hour form.
        val is24Format = PreferenceManager.getDefaultSharedPreferences(getContext())
            .getBoolean(getContext().getString(R.string.prayer_time_format_key), false)
        summary = toTime(hour, minute, is24Format)
    }

    private fun toTime(hours: Int, minutes: Int, is24: Boolean = false): String {
        val mFormat = DecimalFormat("00")
        // The value is zero-padded to "07:30", parsed as HH:mm, then reformatted as "07:30" in
        // 24-hour form or "07:30" plus the locale's AM/PM marker in 12-hour form.
        val time = "${mFormat.format(hours)}:${mFormat.format(minutes)}"
        return try {
            SimpleDateFormat("HH:mm", Locale.getDefault()).run {
                parse(time)?.let {
                    if (is24)
                        SimpleDateFormat("HH:mm", Locale.getDefault()).format(it)
                    else
                        SimpleDateFormat("hh:mm a", Locale.getDefault()).format(it)
                } ?: throw Exception()
            }
        } catch (e: Exception) {
            // If parsing fails or returns null, the padded 24-hour string is shown as is.
            time
        }
    }

    private fun notifyAlarmChanged() {
        // A new manager is built with this preference's context on each change.
        AzkarAlarmManager(context).rescheduleAlarm()
    }

    override fun getDialogLayoutResource() = R.layout.time_preference

    companion object {
        private const val DEFAULT_VALUE = 0
    }
}
