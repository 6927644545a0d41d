package com.talsarex.myprayers.utils

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.preference.PreferenceManager
import com.google.gson.GsonBuilder
import dev.ralnovan.muslimdata.models.Location

object SharedPreferencesHelper {

    /*
    Migrations are performed only once per stored preference version and can be extended if needed.

    This only migrates data from older ones to the newer ones.
     */


    private const val CURRENT_VERSION = 1

    /**
     * Repeated calls cost one read: once the stored version reaches CURRENT_VERSION it returns
     * early.
     */
    fun migrate(ctx: Context) {
        val prefs = PreferenceManager.getDefaultSharedPreferences(ctx)
        // A missing version reads as 0, so fresh installs also run migrateTo1 once.
        val storedVersion = prefs.getInt(PrefKeys.PREF_VERSION, 0)

        if (storedVersion >= CURRENT_VERSION) return

        // Run migrations one by one
        if (storedVersion < 1) {
            migrateTo1(prefs)
        }

        // Set current version
        prefs.edit { putInt(PrefKeys.PREF_VERSION, CURRENT_VERSION) }
    }

    private fun migrateTo1(prefs: SharedPreferences) {
        // An absent location yields null, and nothing is rewritten.
        val oldLocation: Location? = prefs.getString(PrefKeys.LOCATION, null)?.let { oldJson ->
            val gson = GsonBuilder().create()
            gson.fromJson(oldJson, Location::class.java)
        }

        // Only an exact name match is replaced: the id and name change, while coordinates and
        // country carry over.
        if (oldLocation != null && oldLocation.name == "Qalat Dizah") {
            val newLocation = Location(
                77379,
                "Qaladiza",
                oldLocation.latitude,
                oldLocation.longitude,
                oldLocation.countryCode,
                oldLocation.countryName,
                oldLocation.hasFixedPrayerTime,
                null
            )

            val newJson = GsonBuilder().create().toJson(newLocation)

            prefs.edit {
                putString(PrefKeys.LOCATION, newJson)
            }
        }
    }
}
