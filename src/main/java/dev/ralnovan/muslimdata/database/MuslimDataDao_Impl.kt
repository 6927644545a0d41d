/*
 * Implements MuslimDataDao over a RoomDatabase by running fixed SQL through Room's connection
 * helpers and turning each result row into a model object. Each query method follows one path:
 * build the SQL text, borrow a connection through performSuspending (or performBlocking in
 * fixedPrayerTimesList), prepare a statement, bind any arguments by 1-based index, step through
 * the rows reading columns by 0-based position or by looked-up name, and close the statement in a
 * finally block. The only shared state is the database handle given to the constructor, and
 * nothing is cached, so every call runs its query again.
 */
package dev.ralnovan.muslimdata.database

import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import dev.ralnovan.muslimdata.database.tables.prayertimes.FixedPrayerTime
import dev.ralnovan.muslimdata.models.AzkarCategory
import dev.ralnovan.muslimdata.models.AzkarChapter
import dev.ralnovan.muslimdata.models.AzkarItem
import dev.ralnovan.muslimdata.models.Location
import dev.ralnovan.muslimdata.models.NameOfAllah

import kotlin.reflect.KClass

@Suppress(
    "unused",
    "UNCHECKED_CAST",
    "LocalVariableName",
    "REDUNDANT_NULLABLE",
)
/**
 * Every query borrows its connection from the RoomDatabase passed in here. The class holds no
 * other state, so one instance can serve concurrent callers as far as the database allows.
 */
public class MuslimDataDao_Impl(
    private val __db: RoomDatabase,
) : MuslimDataDao {
  /**
   * Matches with SQL LIKE, so the caller supplies any wildcards. For example, "Bagh%" finds names
   * starting with Bagh, while "Baghdad" must match whole, apart from LIKE's ASCII case folding. No
   * match gives an empty list.
   */
  public override suspend fun searchLocation(locationName: String): List<Location> {
    val _sql: String =
        "SELECT location._id AS id, country.code AS countryCode, country.name AS countryName, location.name AS name, latitude, longitude, has_fixed_prayer_time AS hasFixedPrayerTime, prayer_dependent_id AS prayerDependentId FROM location INNER JOIN country ON country._id = location.country_id WHERE location.name like ?"
    // The two flags ask for a read-only connection and a wrapping transaction. getPrayerTimes
    // passes false for the second flag.
    return performSuspending(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // The finally block closes the statement even when binding or row mapping throws.
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, locationName)
        val _result: MutableList<Location> = mutableListOf()
        // step() returns false once the rows run out, so the loop ends there, and it runs zero
        // times on an empty result.
        while (_stmt.step()) {
          val _item: Location
          val _tmpId: Int
          // Positions follow the SELECT list: 0 id, 1 countryCode, 2 countryName, 3 name, 4
          // latitude, 5 longitude, 6 hasFixedPrayerTime, 7 prayerDependentId.
          _tmpId = _stmt.getLong(0).toInt()
          val _tmpCountryCode: String
          _tmpCountryCode = _stmt.getText(1)
          val _tmpCountryName: String
          _tmpCountryName = _stmt.getText(2)
          val _tmpName: String
          _tmpName = _stmt.getText(3)
          val _tmpLatitude: Double
          _tmpLatitude = _stmt.getDouble(4)
          val _tmpLongitude: Double
          _tmpLongitude = _stmt.getDouble(5)
          val _tmpHasFixedPrayerTime: Boolean
          // The flag is stored as an integer, and any non-zero value counts as true: 1 gives true,
          // 0 gives false.
          _tmpHasFixedPrayerTime = _stmt.getLong(6).toInt() != 0
          val _tmpPrayerDependentId: Int?
          if (_stmt.isNull(7)) {
            _tmpPrayerDependentId = null
          } else {
            _tmpPrayerDependentId = _stmt.getLong(7).toInt()
          }
          // The constructor order differs from the column order: name comes second, and the
          // country fields come after the coordinates.
          _item =
              Location(_tmpId,_tmpName,_tmpLatitude,_tmpLongitude,_tmpCountryCode,_tmpCountryName,_tmpHasFixedPrayerTime,_tmpPrayerDependentId)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Both comparisons use COLLATE NOCASE, so "iq" and "IQ" match alike, though NOCASE folds only
   * ASCII letters. The method returns null when nothing matches.
   */
  public override suspend fun geocoder(countryCode: String, locationName: String): Location? {
    val _sql: String =
        "SELECT location._id AS id, country.code AS countryCode, country.name AS countryName, location.name AS name, latitude, longitude, has_fixed_prayer_time AS hasFixedPrayerTime, prayer_dependent_id AS prayerDependentId FROM location INNER JOIN country ON country._id = location.country_id WHERE country.code= ?  COLLATE NOCASE AND location.name= ? COLLATE NOCASE"
    return performSuspending(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, countryCode)
        _argIndex = 2
        _stmt.bindText(_argIndex, locationName)
        val _result: Location?
        if (_stmt.step()) {
          val _tmpId: Int
          _tmpId = _stmt.getLong(0).toInt()
          val _tmpCountryCode: String
          _tmpCountryCode = _stmt.getText(1)
          val _tmpCountryName: String
          _tmpCountryName = _stmt.getText(2)
          val _tmpName: String
          _tmpName = _stmt.getText(3)
          val _tmpLatitude: Double
          _tmpLatitude = _stmt.getDouble(4)
          val _tmpLongitude: Double
          _tmpLongitude = _stmt.getDouble(5)
          val _tmpHasFixedPrayerTime: Boolean
          _tmpHasFixedPrayerTime = _stmt.getLong(6).toInt() != 0
          val _tmpPrayerDependentId: Int?
          if (_stmt.isNull(7)) {
            _tmpPrayerDependentId = null
          } else {
            _tmpPrayerDependentId = _stmt.getLong(7).toInt()
          }
          _result =
              Location(_tmpId,_tmpName,_tmpLatitude,_tmpLongitude,_tmpCountryCode,_tmpCountryName,_tmpHasFixedPrayerTime,_tmpPrayerDependentId)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Picks the row with the smallest sum of absolute degree differences, not the great-circle
   * distance. For a query at (33.3, 44.4), a row at (33.0, 44.0) scores 0.3 + 0.4 = 0.7 and beats
   * a row at (33.3, 45.2), which scores 0.8. The method returns null only when the joined tables
   * are empty.
   */
  public override suspend fun reverseGeocoder(latitude: Double, longitude: Double): Location? {
    val _sql: String =
        "SELECT location._id AS id, country.code AS countryCode, country.name AS countryName, location.name AS name, latitude, longitude, has_fixed_prayer_time AS hasFixedPrayerTime, prayer_dependent_id AS prayerDependentId FROM location INNER JOIN country ON country._id = location.country_id ORDER BY abs(latitude - ?) + abs(longitude - ?) LIMIT 1"
    return performSuspending(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The first placeholder sits in the latitude term and the second in the longitude term, so
        // swapping these binds would swap the axes.
        _stmt.bindDouble(_argIndex, latitude)
        _argIndex = 2
        _stmt.bindDouble(_argIndex, longitude)
        val _result: Location?
        if (_stmt.step()) {
          val _tmpId: Int
          _tmpId = _stmt.getLong(0).toInt()
          val _tmpCountryCode: String
          _tmpCountryCode = _stmt.getText(1)
          val _tmpCountryName: String
          _tmpCountryName = _stmt.getText(2)
          val _tmpName: String
          _tmpName = _stmt.getText(3)
          val _tmpLatitude: Double
          _tmpLatitude = _stmt.getDouble(4)
          val _tmpLongitude: Double
          _tmpLongitude = _stmt.getDouble(5)
          val _tmpHasFixedPrayerTime: Boolean
          _tmpHasFixedPrayerTime = _stmt.getLong(6).toInt() != 0
          val _tmpPrayerDependentId: Int?
          if (_stmt.isNull(7)) {
            _tmpPrayerDependentId = null
          } else {
            _tmpPrayerDependentId = _stmt.getLong(7).toInt()
          }
          _result =
              Location(_tmpId,_tmpName,_tmpLatitude,_tmpLongitude,_tmpCountryCode,_tmpCountryName,_tmpHasFixedPrayerTime,_tmpPrayerDependentId)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Date is compared as text, so its format must match the stored strings exactly. A missing row
   * throws instead of returning null.
   */
  public override suspend fun getPrayerTimes(locationId: Int, date: String): FixedPrayerTime {
    val _sql: String = "SELECT * FROM prayer_time WHERE location_id = ? AND date = ?"
    // The second flag is false here, so this query runs without a wrapping transaction.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, locationId.toLong())
        _argIndex = 2
        _stmt.bindText(_argIndex, date)
        // SELECT * fixes no column order, so each index is looked up by name. A missing column
        // throws before any row is read.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfLocationId: Int = getColumnIndexOrThrow(_stmt, "location_id")
        val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
        val _columnIndexOfFajr: Int = getColumnIndexOrThrow(_stmt, "fajr")
        val _columnIndexOfSunrise: Int = getColumnIndexOrThrow(_stmt, "sunrise")
        val _columnIndexOfDhuhr: Int = getColumnIndexOrThrow(_stmt, "dhuhr")
        val _columnIndexOfAsr: Int = getColumnIndexOrThrow(_stmt, "asr")
        val _columnIndexOfMaghrib: Int = getColumnIndexOrThrow(_stmt, "maghrib")
        val _columnIndexOfIsha: Int = getColumnIndexOrThrow(_stmt, "isha")
        val _result: FixedPrayerTime
        if (_stmt.step()) {
          val _tmpId: Long
          // This id is kept as a Long. The other ids read by this class are narrowed to Int.
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpLocationId: Int
          _tmpLocationId = _stmt.getLong(_columnIndexOfLocationId).toInt()
          val _tmpDate: String
          _tmpDate = _stmt.getText(_columnIndexOfDate)
          val _tmpFajr: String
          _tmpFajr = _stmt.getText(_columnIndexOfFajr)
          val _tmpSunrise: String
          _tmpSunrise = _stmt.getText(_columnIndexOfSunrise)
          val _tmpDhuhr: String
          _tmpDhuhr = _stmt.getText(_columnIndexOfDhuhr)
          val _tmpAsr: String
          _tmpAsr = _stmt.getText(_columnIndexOfAsr)
          val _tmpMaghrib: String
          _tmpMaghrib = _stmt.getText(_columnIndexOfMaghrib)
          val _tmpIsha: String
          _tmpIsha = _stmt.getText(_columnIndexOfIsha)
          _result =
              FixedPrayerTime(_tmpId,_tmpLocationId,_tmpDate,_tmpFajr,_tmpSunrise,_tmpDhuhr,_tmpAsr,_tmpMaghrib,_tmpIsha)
        } else {
          // error() throws IllegalStateException with this message.
          error("The query result was empty, but expected a single row to return a NON-NULL object of type <dev.ralnovan.muslimdata.database.tables.prayertimes.FixedPrayerTime>.")
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * The language test sits in the inner join's ON clause, so a name without a translation in that
   * language is dropped. An unknown language gives an empty list. There is no ORDER BY, so the row
   * order is whatever SQLite yields.
   */
  public override suspend fun getNames(language: String): List<NameOfAllah> {
    val _sql: String =
        "SELECT name._id AS number, name.name , transl.name AS translation FROM name INNER JOIN name_translation AS transl ON transl.name_id = name._id AND transl.language = ?"
    return performSuspending(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, language)
        val _result: MutableList<NameOfAllah> = mutableListOf()
        while (_stmt.step()) {
          val _item: NameOfAllah
          val _tmpNumber: Int
          _tmpNumber = _stmt.getLong(0).toInt()
          val _tmpName: String
          _tmpName = _stmt.getText(1)
          val _tmpTranslation: String
          _tmpTranslation = _stmt.getText(2)
          _item = NameOfAllah(_tmpNumber,_tmpName,_tmpTranslation)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * The inner join leaves out any category that has no translation row in the given language.
   */
  public override suspend fun getAzkarCategories(language: String): List<AzkarCategory> {
    val _sql: String =
        "SELECT category._id AS categoryId, category_name AS categoryName FROM azkar_category AS category INNER JOIN azkar_category_translation AS transl ON transl.category_id = category._id WHERE language = ?"
    return performSuspending(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, language)
        val _result: MutableList<AzkarCategory> = mutableListOf()
        while (_stmt.step()) {
          val _item: AzkarCategory
          val _tmpCategoryId: Int
          _tmpCategoryId = _stmt.getLong(0).toInt()
          val _tmpCategoryName: String
          _tmpCategoryName = _stmt.getText(1)
          _item = AzkarCategory(_tmpCategoryId,_tmpCategoryName)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getAzkarChapters(language: String, categoryId: Int):
      List<AzkarChapter> {
    // A categoryId of -1 matches chapters of every category.
    val _sql: String =
        "SELECT chapter._id AS chapterId, category_id AS categoryId, chapter_name AS chapterName FROM azkar_chapter AS chapter INNER JOIN azkar_chapter_translation AS transl ON transl.chapter_id = chapter._id WHERE language = ? AND (? = -1 OR category_id = ?)"
    return performSuspending(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, language)
        _argIndex = 2
        // The same id fills two placeholders, one for the -1 test and one for the equality. With
        // 3, "3 = -1" is false, so only category 3 passes. With -1, the first test is true for
        // every row.
        _stmt.bindLong(_argIndex, categoryId.toLong())
        _argIndex = 3
        _stmt.bindLong(_argIndex, categoryId.toLong())
        val _result: MutableList<AzkarChapter> = mutableListOf()
        while (_stmt.step()) {
          val _item: AzkarChapter
          val _tmpChapterId: Int
          _tmpChapterId = _stmt.getLong(0).toInt()
          val _tmpCategoryId: Int
          _tmpCategoryId = _stmt.getLong(1).toInt()
          val _tmpChapterName: String
          _tmpChapterName = _stmt.getText(2)
          _item = AzkarChapter(_tmpChapterId,_tmpCategoryId,_tmpChapterName)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * The SQL is built per call because the IN list grows with the array. Three ids give "IN
   * (?,?,?)" and bind at indexes 2, 3 and 4. An empty array gives "IN ()", which SQLite accepts
   * and which matches nothing.
   */
  public override suspend fun getAzkarChapters(language: String, chapterIds: Array<Int>):
      List<AzkarChapter> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT chapter._id AS chapterId, category_id AS categoryId, chapter_name AS chapterName FROM azkar_chapter AS chapter INNER JOIN azkar_chapter_translation AS transl ON transl.chapter_id = chapter._id WHERE language = ?")
    _stringBuilder.append(" AND chapter._id IN (")
    val _inputSize: Int = chapterIds.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, language)
        // Index 1 already holds the language, so the ids start at 2 and advance one per element.
        _argIndex = 2
        for (_item: Int in chapterIds) {
          _stmt.bindLong(_argIndex, _item.toLong())
          _argIndex++
        }
        val _result: MutableList<AzkarChapter> = mutableListOf()
        while (_stmt.step()) {
          val _item_1: AzkarChapter
          val _tmpChapterId: Int
          _tmpChapterId = _stmt.getLong(0).toInt()
          val _tmpCategoryId: Int
          _tmpCategoryId = _stmt.getLong(1).toInt()
          val _tmpChapterName: String
          _tmpChapterName = _stmt.getText(2)
          _item_1 = AzkarChapter(_tmpChapterId,_tmpCategoryId,_tmpChapterName)
          _result.add(_item_1)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * All four joins are inner joins. An item appears only if it has a translation and a reference
   * translated in that same language. An item with several such references appears once per
   * reference.
   */
  public override suspend fun getAzkarItems(chapterId: Int, language: String): List<AzkarItem> {
    val _sql: String =
        "SELECT item._id AS itemId, item.chapter_id AS chapterId, item.item, transl.item_translation AS translation, ref_transl.reference FROM azkar_item AS item INNER JOIN azkar_item_translation AS transl ON transl.item_id = item._id INNER JOIN azkar_reference AS ref ON ref.item_id = item._id INNER JOIN azkar_reference_translation AS ref_transl ON ref_transl.reference_id = ref._id AND ref_transl.language = transl.language WHERE chapterId = ? AND transl.language = ?"
    return performSuspending(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, chapterId.toLong())
        _argIndex = 2
        _stmt.bindText(_argIndex, language)
        val _result: MutableList<AzkarItem> = mutableListOf()
        // Positions follow the SELECT list: 0 itemId, 1 chapterId, 2 item text, 3 translation, 4
        // reference.
        while (_stmt.step()) {
          val _item: AzkarItem
          val _tmpItemId: Int
          _tmpItemId = _stmt.getLong(0).toInt()
          val _tmpChapterId: Int
          _tmpChapterId = _stmt.getLong(1).toInt()
          val _tmpItemText: String
          _tmpItemText = _stmt.getText(2)
          val _tmpItemTranslation: String
          _tmpItemTranslation = _stmt.getText(3)
          val _tmpReference: String
          _tmpReference = _stmt.getText(4)
          _item = AzkarItem(_tmpItemId,_tmpChapterId,_tmpItemText,_tmpItemTranslation,_tmpReference)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * This method is not suspending: performBlocking holds the calling thread until the rows are
   * read. Only rows whose flag equals exactly 1 are returned, although the mapping elsewhere
   * treats any non-zero value as true.
   */
  public override fun fixedPrayerTimesList(): List<Location> {
    val _sql: String =
        "SELECT location._id AS id, country.code AS countryCode, country.name AS countryName, location.name AS name, latitude, longitude, has_fixed_prayer_time AS hasFixedPrayerTime, prayer_dependent_id AS prayerDependentId FROM location INNER JOIN country ON country._id = location.country_id WHERE has_fixed_prayer_time = 1"
    return performBlocking(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: MutableList<Location> = mutableListOf()
        while (_stmt.step()) {
          val _item: Location
          val _tmpId: Int
          _tmpId = _stmt.getLong(0).toInt()
          val _tmpCountryCode: String
          _tmpCountryCode = _stmt.getText(1)
          val _tmpCountryName: String
          _tmpCountryName = _stmt.getText(2)
          val _tmpName: String
          _tmpName = _stmt.getText(3)
          val _tmpLatitude: Double
          _tmpLatitude = _stmt.getDouble(4)
          val _tmpLongitude: Double
          _tmpLongitude = _stmt.getDouble(5)
          val _tmpHasFixedPrayerTime: Boolean
          _tmpHasFixedPrayerTime = _stmt.getLong(6).toInt() != 0
          val _tmpPrayerDependentId: Int?
          if (_stmt.isNull(7)) {
            _tmpPrayerDependentId = null
          } else {
            _tmpPrayerDependentId = _stmt.getLong(7).toInt()
          }
          _item =
              Location(_tmpId,_tmpName,_tmpLatitude,_tmpLongitude,_tmpCountryCode,_tmpCountryName,_tmpHasFixedPrayerTime,_tmpPrayerDependentId)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * The list is empty because every column is read as an Int, Long, Double, Boolean or String.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
