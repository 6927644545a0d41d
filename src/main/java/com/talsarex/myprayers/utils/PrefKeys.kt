/*
 * Gathers preference key strings as compile-time constants inside a companion object, reached
 * through the class name without an instance. Most values name stored keys, while the two default
 * tones hold resource URIs.
 */
package com.talsarex.myprayers.utils

class PrefKeys {
    companion object {

        // to store the preferences' version
        const val PREF_VERSION = "prefVersion"

        // Language selection
        const val LANGUAGE = "languageSettings"

        // Users location
        const val LOCATION = "location"
        const val HIGHER_LATITUDE = "higherLatitude"

        // Prayer time settings
        const val PRAYER_METHOD = "prayerMethods"
        const val ASR_METHOD = "asrMethod"
        const val TIME_FORMAT = "timeFormat"
        const val ADJUST_FAJR = "adjustFajr"
        const val ADJUST_SUNRISE = "adjustSunrise"
        const val ADJUST_DHUHR = "adjustDhuhr"
        const val ADJUST_ASR = "adjustAsr"
        const val ADJUST_MAGHRIB = "adjustMaghrib"
        const val ADJUST_ISHA = "adjustIsha"

        // notification settings
        const val DEFAULT_TONE = "android.resource://com.talsarex.myprayers/raw/mecca"
        /**
         * Like the default tone above, this is an android.resource URI to a raw sound in the app
         * package, not a key name.
         */
        const val DEFAULT_FORWARD_TONE = "android.resource://com.talsarex.myprayers/raw/mecca_short"
        const val NOTIFICATION_VIBRATE = "notificationVibrate"
        /**
         * Stored key strings here and on the next line differ from the constant names.
         */
        const val SWITCH_TO_SILENT = "silentState"
        const val SILENT_VIBRATE = "vibrateState"

        //AlarmSwitches
        const val FAJR_NOTIFY = "fajrNotify"
        const val SUNRISE_NOTIFY = "sunriseNotify"
        const val DHUHR_NOTIFY = "dhuhrNotify"
        const val ASR_NOTIFY = "asrNotify"
        const val MAGHRIB_NOTIFY = "maghribNotify"
        const val ISHA_NOTIFY = "ishaNotify"
        const val JUMUAH_NOTIFY = "jumuahNotify"

        // Forward Alarms
        const val FORWARD_FAJR = "forwardFajr"
        const val FORWARD_SUNRISE = "forwardSunrise"
        const val FORWARD_DHUHR = "forwardDhuhr"
        const val FORWARD_ASR = "forwardAsr"
        const val FORWARD_MAGHRIB = "forwardMaghrib"
        const val FORWARD_ISHA = "forwardIsha"
        /**
         * This key string breaks the forward prefix pattern, so stored values live under
         * jumuahNotificationTime.
         */
        const val FORWARD_JUMUAH = "jumuahNotificationTime"

        // Silent mode switches
        const val FAJR_SILENT = "fajrSilent"
        const val DHUHR_SILENT = "dhuhrSilent"
        const val ASR_SILENT = "asrSilent"
        const val MAGHRIB_SILENT = "maghribSilent"
        const val ISHA_SILENT = "ishaSilent"
        const val JUMUAH_SILENT = "jumuahSilent"
    }
}
