/*
 * Typed access to the app's default SharedPreferences: reified get/put pick the matching primitive
 * accessor, Gson stores whole objects as JSON strings, and read-only properties gather fixed keys
 * into prayer-calculation settings, notification flags, forward offsets and silent-mode flags. The
 * maps turn every value into a string. The last extension attaches a change listener to a
 * settings-screen Preference.
 */
package com.talsarex.myprayers.extensions

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.Preference
import androidx.preference.PreferenceManager
import com.google.gson.GsonBuilder
import dev.ralnovan.muslimdata.models.AsrMethod
import dev.ralnovan.muslimdata.models.CalculationMethod
import dev.ralnovan.muslimdata.models.HigherLatitudeMethod
import dev.ralnovan.muslimdata.models.PrayerAttribute
import dev.ralnovan.muslimdata.models.TimeFormat
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

val Context.sharedPreferences: SharedPreferences
    get() = PreferenceManager.getDefaultSharedPreferences(this)

// Unsupported types fall back to the default value.
inline fun <reified T> SharedPreferences.get(key: String, defaultValue: T): T {
    // T is reified, so the branch is chosen by the caller's static type. For example, an Int
    // default calls getInt, and a List default skips the store entirely.
    return when (T::class) {
        Boolean::class -> getBoolean(key, defaultValue as Boolean) as T
        Float::class -> getFloat(key, defaultValue as Float) as T
        Int::class -> getInt(key, defaultValue as Int) as T
        Long::class -> getLong(key, defaultValue as Long) as T
        String::class -> getString(key, defaultValue as String) as T
        else -> defaultValue
    }
}

/**
 * Writes one key per call, through its own editor.
 */
inline fun <reified T> SharedPreferences.put(key: String, value: T) {
    val editor = this.edit()
    when (T::class) {
        Boolean::class -> editor.putBoolean(key, value as Boolean)
        Float::class -> editor.putFloat(key, value as Float)
        Int::class -> editor.putInt(key, value as Int)
        Long::class -> editor.putLong(key, value as Long)
        String::class -> editor.putString(key, value as String)
        else -> throw Exception("Not yet implemented")
    }
    editor.apply()
}

/**
 * Reads the string written by putObject and rebuilds it as T with Gson's default settings.
 */
inline fun <reified T> SharedPreferences.getObject(key: String): T {
    val text = this.getString(key, null)
    val gson = GsonBuilder().create()
    return gson.fromJson(text, T::class.java)
}

/**
 * Stores any value as its Gson JSON text under the key, for getObject to read back.
 */
fun <T> SharedPreferences.putObject(key: String, value: T) {
    val editor = this.edit()
    val gson = GsonBuilder().create()
    editor.putString(key, gson.toJson(value))
    editor.apply()
}


/**
 * List preferences are stored as decimal strings holding enum ordinals, so each must parse and
 * fall within its enum's range. The default "0" picks the first constant, and "3" picks the fourth
 * HigherLatitudeMethod.
 */
val SharedPreferences.prayerAttribute: PrayerAttribute
    get() {
        return PrayerAttribute(
            calculationMethod = CalculationMethod.values()[get("prayerMethods", "0")!!.toInt()],
            asrMethod = AsrMethod.values()[get("asrMethod", "0")!!.toInt()],
            higherLatitudeMethod = HigherLatitudeMethod.values()[get(
                "higherLatitude",
                "3"
            )!!.toInt()],
            adjustBy = intArrayOf(
                get("adjustFajr", 0)!!,
                get("adjustSunrise", 0)!!,
                get("adjustDhuhr", 0)!!,
                get("adjustAsr", 0)!!,
                get("adjustMaghrib", 0)!!,
                get("adjustIsha", 0)!!,
            ),
        )
    }

/**
 * Booleans become "true" or "false". Sunrise defaults to off and every other prayer defaults to
 * on.
 */
val SharedPreferences.prayerNotificationsStatus: Map<String, String>
    get() {
        return mapOf(
            "fajr" to get("fajrNotify", true)!!.toString(),
            "sunrise" to get("sunriseNotify", false)!!.toString(),
            "dhuhr" to get("dhuhrNotify", true)!!.toString(),
            "asr" to get("asrNotify", true)!!.toString(),
            "maghrib" to get("maghribNotify", true)!!.toString(),
            "isha" to get("ishaNotify", true)!!.toString(),
            "jumuah" to get("jumuahNotify", true)!!.toString(),
            "vibrate" to get("notificationVibrate", true)!!.toString(),
        )
    }

/**
 * Int offsets are rendered as strings. Jumuah reads a differently named key and defaults to 10
 * instead of 0.
 */
val SharedPreferences.prayerForwardValues: Map<String, String>
    get() {
        return mapOf(
            "forwardFajr" to get("forwardFajr", 0)!!.toString(),
            "forwardSunrise" to get("forwardSunrise", 0)!!.toString(),
            "forwardDhuhr" to get("forwardDhuhr", 0)!!.toString(),
            "forwardAsr" to get("forwardAsr", 0)!!.toString(),
            "forwardMaghrib" to get("forwardMaghrib", 0)!!.toString(),
            "forwardIsha" to get("forwardIsha", 0)!!.toString(),
            "forwardJumuah" to get("jumuahNotificationTime", 10)!!.toString(),
        )
    }

/**
 * Every flag defaults to false, so silent mode stays off until it is enabled.
 */
val SharedPreferences.silentSettings: Map<String, String>
    get() {
        return mapOf(
            "switchToSilent" to get("silentState", false)!!.toString(),
            "vibrate" to get("vibrateState", false)!!.toString(),
            "fajrSilent" to get("fajrSilent", false)!!.toString(),
            "dhuhrSilent" to get("dhuhrSilent", false)!!.toString(),
            "asrSilent" to get("asrSilent", false)!!.toString(),
            "maghribSilent" to get("maghribSilent", false)!!.toString(),
            "ishaSilent" to get("ishaSilent", false)!!.toString(),
            "jumuahSilent" to get("jumuahSilent", false)!!.toString(),
        )
    }


/**
 * A stored true selects the 24-hour format. A missing key falls back to 12-hour.
 */
val SharedPreferences.timeFormat: TimeFormat
    get() {
        val is24Hour = this.get("timeFormat", false)
        return if (is24Hour) TimeFormat.TIME_24 else TimeFormat.TIME_12
    }

// Runs the block on the main scope after the preference change is accepted.
inline fun Preference.afterChangedListener(crossinline block: (Any?) -> Unit) {
    onPreferenceChangeListener =
        Preference.OnPreferenceChangeListener { _, newValue ->
            MainScope().launch {
                block(newValue)
            }
            // Always returning true means the new value is accepted. The block cannot veto it.
            true
        }
}
