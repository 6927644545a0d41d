package dev.ralnovan.muslimdata.database

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import dev.ralnovan.muslimdata.database.tables.prayertimes.FixedPrayerTime
import dev.ralnovan.muslimdata.models.AzkarCategory
import dev.ralnovan.muslimdata.models.AzkarChapter
import dev.ralnovan.muslimdata.models.AzkarItem
import dev.ralnovan.muslimdata.models.Location
import dev.ralnovan.muslimdata.models.NameOfAllah

private const val LOCATION_QUERY = "SELECT location._id AS id, country.code AS countryCode, country.name AS countryName, " +
    "location.name AS name, latitude, longitude, has_fixed_prayer_time AS hasFixedPrayerTime, " +
    "prayer_dependent_id AS prayerDependentId FROM location INNER JOIN country ON country._id = location.country_id"

private const val CHAPTER_QUERY = "SELECT chapter._id AS chapterId, category_id AS categoryId, chapter_name AS chapterName " +
    "FROM azkar_chapter AS chapter INNER JOIN azkar_chapter_translation AS transl ON transl.chapter_id = chapter._id " +
    "WHERE language = :language"

@Dao
interface MuslimDataDao {
    @Transaction
    @Query("$LOCATION_QUERY WHERE location.name like :locationName")
    suspend fun searchLocation(locationName: String): List<Location>

    @Transaction
    @Query("$LOCATION_QUERY WHERE country.code= :countryCode  COLLATE NOCASE AND location.name= :locationName COLLATE NOCASE")
    suspend fun geocoder(countryCode: String, locationName: String): Location?

    @Transaction
    @Query("$LOCATION_QUERY ORDER BY abs(latitude - :latitude) + abs(longitude - :longitude) LIMIT 1")
    suspend fun reverseGeocoder(latitude: Double, longitude: Double): Location?

    @Query("SELECT * FROM prayer_time WHERE location_id = :locationId AND date = :date")
    suspend fun getPrayerTimes(locationId: Int, date: String): FixedPrayerTime

    @Transaction
    @Query(
        "SELECT name._id AS number, name.name , transl.name AS translation FROM name " +
            "INNER JOIN name_translation AS transl ON transl.name_id = name._id AND transl.language = :language"
    )
    suspend fun getNames(language: String): List<NameOfAllah>

    @Transaction
    @Query(
        "SELECT category._id AS categoryId, category_name AS categoryName FROM azkar_category AS category " +
            "INNER JOIN azkar_category_translation AS transl ON transl.category_id = category._id WHERE language = :language"
    )
    suspend fun getAzkarCategories(language: String): List<AzkarCategory>

    @Transaction
    @Query("$CHAPTER_QUERY AND (:categoryId = -1 OR category_id = :categoryId)")
    suspend fun getAzkarChapters(language: String, categoryId: Int): List<AzkarChapter>

    @Transaction
    @Query("$CHAPTER_QUERY AND chapter._id IN (:chapterIds)")
    suspend fun getAzkarChapters(language: String, chapterIds: Array<Int>): List<AzkarChapter>

    @Transaction
    @Query(
        "SELECT item._id AS itemId, item.chapter_id AS chapterId, item.item, transl.item_translation AS translation, " +
            "ref_transl.reference FROM azkar_item AS item INNER JOIN azkar_item_translation AS transl ON transl.item_id = item._id " +
            "INNER JOIN azkar_reference AS ref ON ref.item_id = item._id INNER JOIN azkar_reference_translation AS ref_transl " +
            "ON ref_transl.reference_id = ref._id AND ref_transl.language = transl.language " +
            "WHERE chapterId = :chapterId AND transl.language = :language"
    )
    suspend fun getAzkarItems(chapterId: Int, language: String): List<AzkarItem>

    @Transaction
    @Query("$LOCATION_QUERY WHERE has_fixed_prayer_time = 1")
    fun fixedPrayerTimesList(): List<Location>
}
