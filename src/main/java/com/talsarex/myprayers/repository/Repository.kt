/*
 * Links user settings, prayer-time calculation and a local SQLite store of favorite azkar. Prayer
 * times come from a location saved as JSON in default shared preferences plus a calculation
 * attribute read from those preferences, and no times are returned when no location is stored.
 * Each favorite-azkar method switches to the IO dispatcher and delegates to the DAO of the
 * database instance taken once at construction.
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
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class Repository(private val ctx: Context) {
    private val myPrayersDb = MyPrayersDatabase.getInstance(ctx)


    suspend fun getPrayers(date: Date = Date()): PrayerTime? {
        val prefs = PreferenceManager.getDefaultSharedPreferences(ctx)
        val json: String? = prefs.getString("location", null)
        // When no location was saved the string is null, Gson then returns null, and the let below
        // yields a null result.
        val location = GsonBuilder().create().fromJson(json, Location::class.java)

        //get prayer attribute from user settings
        val attributePrefs = PreferenceManager.getDefaultSharedPreferences(ctx)
        val attribute = attributePrefs.prayerAttribute

        return location?.let {
            MuslimRepository(ctx).getPrayerTimes(location, date, attribute)
        }

    }


    //sqlite database code

    suspend fun getFavoriteAzkars(): List<FavoriteAzkar> = withContext(Dispatchers.IO) {
        return@withContext myPrayersDb.getMyPrayersDao().getFavoriteAzkars()
    }

    suspend fun setFavoriteAzkar(azkarId: Int): Unit = withContext(Dispatchers.IO) {
        // The row holds only the id, and removal below builds the same row to match it.
        myPrayersDb.getMyPrayersDao().insertFavoriteAzkar(FavoriteAzkar(azkarId))
    }

    suspend fun removeFavoriteAzkar(azkarId: Int): Unit = withContext(Dispatchers.IO) {
        myPrayersDb.getMyPrayersDao().deleteFavoriteAzkar(FavoriteAzkar(azkarId))
    }

    suspend fun isFavoriteAzkar(azkarId: Int): Boolean = withContext(Dispatchers.IO) {
        return@withContext myPrayersDb.getMyPrayersDao().isFavorite(azkarId)
    }
}
