/*
 * Attaches device and prayer-settings context to Firebase Crashlytics reports and echoes the
 * settings to Timber. It reads the screen density and Google Play services availability, then
 * reads language, location and prayer values from the default SharedPreferences. It writes all of
 * these as custom keys, then logs the language, location and prayer settings at info level.
 */
package com.talsarex.myprayers.extensions

import android.content.Context

import androidx.preference.PreferenceManager

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.crashlytics.ktx.setCustomKeys
import com.google.gson.GsonBuilder

import dev.ralnovan.muslimdata.models.Location

import timber.log.Timber

fun FirebaseCrashlytics.setPrayerCustomKeys(ctx: Context) {
    val displayMetrics = ctx.resources.displayMetrics
    // densityDpi is the screen density in dots per inch, for example 480 on an xxhdpi screen.
    val mDensity = displayMetrics.densityDpi
    val status = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(ctx)
    // Names six Play services result codes. Any other status falls through to UNKNOWN when the key
    // is set.
    val statusCode = mapOf(
        ConnectionResult.SUCCESS to "SUCCESS",
        ConnectionResult.SERVICE_MISSING to "SERVICE_MISSING",
        ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED to "SERVICE_VERSION_UPDATE_REQUIRED",
        ConnectionResult.SERVICE_DISABLED to "SERVICE_DISABLED",
        ConnectionResult.SERVICE_INVALID to "SERVICE_INVALID",
        ConnectionResult.SERVICE_UPDATING to "SERVICE_UPDATING",
    )
    val pref = PreferenceManager.getDefaultSharedPreferences(ctx)
    // Keys set here accompany crash reports sent afterwards, so this should run before the crashes
    // it is meant to describe.
    FirebaseCrashlytics.getInstance().setCustomKeys {
        key("googleService", statusCode[status] ?: "UNKNOWN")
        key("screenDensity", mDensity)
        // Falls back to en when no language has been chosen.
        key("language", pref.getString("languageSettings", "en") as String)
        // The saved location is JSON text and is parsed back into a Location before being stored
        // as a string; with none saved yet the key reads "null".
        key("location", (GsonBuilder().create().fromJson(pref.getString("location", null), Location::class.java) as Location?).toString())
        // These four settings are read from pref and stored as their toString text.
        key("prayerAttributes", pref.prayerAttribute.toString())
        key("prayerNotificationsStatus", pref.prayerNotificationsStatus.toString())
        key("prayerForwardValues", pref.prayerForwardValues.toString())
        key("silentSettings", pref.silentSettings.toString())
    }
    // Logs the same settings as the keys above and parses the location JSON a second time.
    // googleService and screenDensity are not logged.
    with(Timber) {
        i("Crashlytics custom keys set language: ${pref.getString("languageSettings", "en")}")
        i("Crashlytics custom keys set location: ${GsonBuilder().create().fromJson(pref.getString("location", null), Location::class.java)}")
        i("Crashlytics custom keys set prayerAttributes: ${pref.prayerAttribute}")
        i("Crashlytics custom keys set prayerNotificationsStatus: ${pref.prayerNotificationsStatus}")
        i("Crashlytics custom keys set prayerForwardValues: ${pref.prayerForwardValues}")
        i("Crashlytics custom keys set silentSettings: ${pref.silentSettings}")
    }
}
