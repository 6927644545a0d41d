package dev.ralnovan.muslimdata.repository

import android.content.Context
import dev.ralnovan.muslimdata.database.MuslimDataDatabase
import dev.ralnovan.muslimdata.models.AzkarChapter
import dev.ralnovan.muslimdata.models.AzkarItem
import dev.ralnovan.muslimdata.models.Language
import dev.ralnovan.muslimdata.models.Location
import dev.ralnovan.muslimdata.models.NameOfAllah
import dev.ralnovan.muslimdata.models.PrayerAttribute
import dev.ralnovan.muslimdata.models.PrayerTime
import dev.ralnovan.muslimdata.models.PrayerTimeCalculator
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The app's way into the data: each call runs on the IO dispatcher, so it may be made from the
 * main thread.
 */
class MuslimRepository(context: Context) {

    private val dao = MuslimDataDatabase.getInstance(context).getMuslimDataDao()

    /**
     * The prayer times of [date] at [location]: read from the data for a city with fixed times,
     * calculated otherwise. Null when a fixed-time city has no times for that day.
     */
    suspend fun getPrayerTimes(location: Location, date: Date, attribute: PrayerAttribute): PrayerTime? =
        withContext(Dispatchers.IO) {
            val calculator = PrayerTimeCalculator(location.latitude, location.longitude, attribute)
            val days = (-1..1).map { offset ->
                val day = Calendar.getInstance().apply { time = date; add(Calendar.DATE, offset) }.time
                if (location.hasFixedPrayerTime) fixedPrayerTimes(location, day, attribute) ?: return@withContext null
                else calculator.calculate(day)
            }
            val today = days[1]
            PrayerTime(today[0], today[1], today[2], today[3], today[4], today[5], days[0][5], days[2][0])
        }

    private suspend fun fixedPrayerTimes(location: Location, day: Date, attribute: PrayerAttribute): List<Date>? {
        val key = SimpleDateFormat("MM-dd", Locale.US).format(day)
        val row = try {
            dao.getPrayerTimes(location.prayerDependentId ?: location.id, key)
        } catch (e: IllegalStateException) {
            return null
        }
        val dayText = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day)
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US)
        return listOf(row.fajr, row.sunrise, row.dhuhr, row.asr, row.maghrib, row.isha).mapIndexed { index, time ->
            Date(format.parse("$dayText $time")!!.time + attribute.adjustBy[index] * 60_000L)
        }
    }

    /** The nearest city to a point. */
    suspend fun reverseGeocoder(latitude: Double, longitude: Double): Location? =
        withContext(Dispatchers.IO) { dao.reverseGeocoder(latitude, longitude) }

    /** The cities whose names contain [locationName], ignoring case. */
    suspend fun searchLocation(locationName: String): List<Location>? =
        withContext(Dispatchers.IO) { dao.searchLocation("%$locationName%") }

    suspend fun getNamesOfAllah(language: Language): List<NameOfAllah>? =
        withContext(Dispatchers.IO) { dao.getNames(language.code) }

    /** The chapters of one category, or of all with [categoryId] -1. */
    suspend fun getAzkarChapters(language: Language, categoryId: Int): List<AzkarChapter>? =
        withContext(Dispatchers.IO) { dao.getAzkarChapters(language.code, categoryId) }

    suspend fun getAzkarChapters(language: Language, chapterIds: Array<Int>): List<AzkarChapter>? =
        withContext(Dispatchers.IO) { dao.getAzkarChapters(language.code, chapterIds) }

    suspend fun getAzkarItems(chapterId: Int, language: Language): List<AzkarItem>? =
        withContext(Dispatchers.IO) { dao.getAzkarItems(chapterId, language.code) }
}
