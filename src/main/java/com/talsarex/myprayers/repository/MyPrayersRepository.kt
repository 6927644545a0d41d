/*
 * Supplies prayer times for a saved location and keeps a set of favorite azkar ids. getPrayers
 * reads a JSON location and a prayer attribute from default shared preferences, resolves an
 * id-less location by reverse geocoding, and passes the result to MuslimRepository for the given
 * date. The favorite methods hand DAO calls to the IO dispatcher, each wrapping the bare id in a
 * FavoriteAzkar.
 */
package com.talsarex.myprayers.repository

import android.content.Context
import androidx.preference.PreferenceManager
import com.google.gson.GsonBuilder
import com.talsarex.myprayers.database.MyPrayersDatabase
import com.talsarex.myprayers.database.tables.FavoriteAzkar
import com.talsarex.myprayers.extensions.prayerAttribute
import dev.ralnovan.muslimdata.models.Location
import dev.ralnovan.muslimdata.models.PrayerTime
import dev.ralnovan.muslimdata.repository.MuslimRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Date

class MyPrayersRepository(private val ctx: Context) {

    private val myPrayersDb = MyPrayersDatabase.getInstance(ctx)

    suspend fun getPrayers(date: Date = Date()): PrayerTime? {
        val pref = PreferenceManager.getDefaultSharedPreferences(ctx)
        // With no "location" key, Gson is given null and returns null, so the method ends at the
        // null check below.
        var location = GsonBuilder().create()
            .fromJson(pref.getString("location", null), Location::class.java)
        val attribute = pref.prayerAttribute

        // A stored location without an id is resolved from its coordinates and saved back
        if (location?.id == 0) {
            // The condition is true only for a non-null location, which is why its coordinates can
            // be read here.
            location =
                MuslimRepository(ctx).reverseGeocoder(location.latitude, location.longitude)

            val editor = pref.edit()
            editor.putString(
                "location",
                GsonBuilder().create().toJson(
                    location
                )
            )
            editor.apply()
        }

        // Reached with null when nothing was stored or when the geocoder lookup gave null.
        if (location == null) return null

        return MuslimRepository(ctx).getPrayerTimes(location, date, attribute)
    }

    suspend fun getFavoriteAzkars(): List<FavoriteAzkar> {
        return withContext(Dispatchers.IO) {
            myPrayersDb.getMyPrayersDao().getFavoriteAzkars()
        }
    }

    suspend fun setFavoriteAzkar(azkarId: Int) {
        withContext(Dispatchers.IO) {
            myPrayersDb.getMyPrayersDao().insertFavoriteAzkar(FavoriteAzkar(azkarId))
        }
    }

    suspend fun removeFavoriteAzkar(azkarId: Int) {
        withContext(Dispatchers.IO) {
            myPrayersDb.getMyPrayersDao().deleteFavoriteAzkar(FavoriteAzkar(azkarId))
        }
    }

    suspend fun isFavoriteAzkar(azkarId: Int): Boolean {
        return withContext(Dispatchers.IO) {
            myPrayersDb.getMyPrayersDao().isFavorite(azkarId)
        }
    }
}
