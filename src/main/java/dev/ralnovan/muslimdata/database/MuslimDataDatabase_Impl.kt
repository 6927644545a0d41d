/*
 * Implements the concrete Room database for MuslimDataDatabase: it defines the SQLite schema for
 * countries, locations, fixed prayer times, names and a layered set of azkar tables with their
 * translations. It opens, validates, tracks and clears that schema. Room asks the open delegate to
 * create tables on a fresh file, to enable foreign keys and start invalidation tracking on every
 * open, and to compare each live table against the expected shape before use. The invalidation
 * tracker and clearAllTables cover the same thirteen tables that createAllTables builds. The
 * single DAO is created lazily and shared for the life of this database object.
 */
package dev.ralnovan.muslimdata.database

import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import kotlin.reflect.KClass

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION"])
public class MuslimDataDatabase_Impl : MuslimDataDatabase() {
    /**
     * The DAO is built on first access and then reused, so every caller of getMuslimDataDao shares
     * one MuslimDataDao_Impl bound to this database. Kotlin's default lazy is synchronized, so two
     * threads asking at once still get the same instance.
     */
    private val _muslimDataDao: Lazy<MuslimDataDao> = lazy {
        MuslimDataDao_Impl(this)
    }

    /**
     * Room calls this to get the delegate that owns schema creation, opening and validation. The
     * first constructor argument is the schema version. The first hash is the identity hash that
     * createAllTables also writes into room_master_table, so the two must be kept identical
     * whenever either changes.
     */
    protected override fun createOpenDelegate(): RoomOpenDelegate {
        val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(26,
                "a0e40451f9b12e79cd31d12d0a0c577e", "750725846b570d45106910691774adc6") {
            // Runs only against an empty database file. Every statement uses IF NOT EXISTS, so
            // re-running it over tables that already exist leaves them and their rows untouched.
            // Each `_id` is declared INTEGER with a PRIMARY KEY table constraint, which SQLite
            // treats as an alias for the rowid, so an insert with no id gets the next rowid.
            public override fun createAllTables(connection: SQLiteConnection) {
                connection.execSQL("CREATE TABLE IF NOT EXISTS `country` (`_id` INTEGER NOT NULL, `code` TEXT NOT NULL, `name` TEXT NOT NULL, `continent` TEXT NOT NULL, `language` TEXT NOT NULL, PRIMARY KEY(`_id`))")
                // The index is not UNIQUE, so two countries may share the same code. It only
                // speeds up lookups by code.
                connection.execSQL("CREATE INDEX IF NOT EXISTS `country_index` ON `country` (`code`)")
                // A location belongs to one country and may point at another location through the
                // nullable prayer_dependent_id, a self-reference into the same table. Both foreign
                // keys use NO ACTION, and SQLite only checks them on connections where onOpen has
                // turned foreign_keys on. has_fixed_prayer_time defaults to 0 when an insert omits
                // it.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `location` (`_id` INTEGER NOT NULL, `country_id` INTEGER NOT NULL, `name` TEXT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `has_fixed_prayer_time` INTEGER NOT NULL DEFAULT 0, `prayer_dependent_id` INTEGER, PRIMARY KEY(`_id`), FOREIGN KEY(`country_id`) REFERENCES `country`(`_id`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`prayer_dependent_id`) REFERENCES `location`(`_id`) ON UPDATE NO ACTION ON DELETE NO ACTION )")
                connection.execSQL("CREATE INDEX IF NOT EXISTS `location_country_id_index` ON `location` (`country_id`)")
                connection.execSQL("CREATE INDEX IF NOT EXISTS `location_prayer_dependent_id_index` ON `location` (`prayer_dependent_id`)")
                connection.execSQL("CREATE INDEX IF NOT EXISTS `location_name_index` ON `location` (`name`)")
                // This is a composite index with latitude as the leading column. A filter or range
                // on latitude (with or without longitude) can use it, but a filter on longitude
                // alone cannot.
                connection.execSQL("CREATE INDEX IF NOT EXISTS `location_lat_long_index` ON `location` (`latitude`, `longitude`)")
                // The date and all six times are stored as TEXT, so any ordering or comparison on
                // them is string ordering. That only matches chronological order if every value
                // has the same fixed-width format.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `prayer_time` (`_id` INTEGER NOT NULL, `location_id` INTEGER NOT NULL, `date` TEXT NOT NULL, `fajr` TEXT NOT NULL, `sunrise` TEXT NOT NULL, `dhuhr` TEXT NOT NULL, `asr` TEXT NOT NULL, `maghrib` TEXT NOT NULL, `isha` TEXT NOT NULL, PRIMARY KEY(`_id`), FOREIGN KEY(`location_id`) REFERENCES `location`(`_id`) ON UPDATE NO ACTION ON DELETE NO ACTION )")
                // The index is non-unique over (location_id, date), so nothing here stops two rows
                // for the same location and day. Queries by location alone can still use it
                // through the leading column.
                connection.execSQL("CREATE INDEX IF NOT EXISTS `prayer_index` ON `prayer_time` (`location_id`, `date`)")
                // From here on, no table declares foreign keys. Links such as name_id,
                // category_id, chapter_id, item_id and reference_id are plain integers that SQLite
                // does not check, even with foreign_keys on.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `name` (`_id` INTEGER NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`_id`))")
                connection.execSQL("CREATE TABLE IF NOT EXISTS `name_translation` (`_id` INTEGER NOT NULL, `name_id` INTEGER NOT NULL, `language` TEXT NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`_id`))")
                connection.execSQL("CREATE TABLE IF NOT EXISTS `azkar_category` (`_id` INTEGER NOT NULL, PRIMARY KEY(`_id`))")
                connection.execSQL("CREATE TABLE IF NOT EXISTS `azkar_category_translation` (`_id` INTEGER NOT NULL, `category_id` INTEGER NOT NULL, `language` TEXT NOT NULL, `category_name` TEXT NOT NULL, PRIMARY KEY(`_id`))")
                connection.execSQL("CREATE TABLE IF NOT EXISTS `azkar_chapter` (`_id` INTEGER NOT NULL, `category_id` INTEGER NOT NULL, PRIMARY KEY(`_id`))")
                connection.execSQL("CREATE TABLE IF NOT EXISTS `azkar_chapter_translation` (`_id` INTEGER NOT NULL, `chapter_id` INTEGER NOT NULL, `language` TEXT NOT NULL, `chapter_name` TEXT NOT NULL, PRIMARY KEY(`_id`))")
                connection.execSQL("CREATE TABLE IF NOT EXISTS `azkar_item` (`_id` INTEGER NOT NULL, `chapter_id` INTEGER NOT NULL, `item` TEXT NOT NULL, PRIMARY KEY(`_id`))")
                connection.execSQL("CREATE TABLE IF NOT EXISTS `azkar_item_translation` (`_id` INTEGER NOT NULL, `item_id` INTEGER NOT NULL, `language` TEXT NOT NULL, `item_translation` TEXT NOT NULL, PRIMARY KEY(`_id`))")
                connection.execSQL("CREATE TABLE IF NOT EXISTS `azkar_reference` (`_id` INTEGER NOT NULL, `item_id` INTEGER NOT NULL, PRIMARY KEY(`_id`))")
                connection.execSQL("CREATE TABLE IF NOT EXISTS `azkar_reference_translation` (`_id` INTEGER NOT NULL, `reference_id` INTEGER NOT NULL, `language` TEXT NOT NULL, `reference` TEXT NOT NULL, PRIMARY KEY(`_id`))")
                // Room's bookkeeping table keeps exactly one row. The fixed id with INSERT OR
                // REPLACE means re-running overwrites that row rather than adding a second one.
                connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a0e40451f9b12e79cd31d12d0a0c577e')")
            }

            // Drops the thirteen entity tables but not room_master_table. Room uses this when it
            // falls back to discarding the schema and then calls createAllTables to rebuild it.
            // Any table added to createAllTables must also be added here, or it survives the reset
            // with stale data.
            public override fun dropAllTables(connection: SQLiteConnection) {
                connection.execSQL("DROP TABLE IF EXISTS `country`")
                connection.execSQL("DROP TABLE IF EXISTS `location`")
                connection.execSQL("DROP TABLE IF EXISTS `prayer_time`")
                connection.execSQL("DROP TABLE IF EXISTS `name`")
                connection.execSQL("DROP TABLE IF EXISTS `name_translation`")
                connection.execSQL("DROP TABLE IF EXISTS `azkar_category`")
                connection.execSQL("DROP TABLE IF EXISTS `azkar_category_translation`")
                connection.execSQL("DROP TABLE IF EXISTS `azkar_chapter`")
                connection.execSQL("DROP TABLE IF EXISTS `azkar_chapter_translation`")
                connection.execSQL("DROP TABLE IF EXISTS `azkar_item`")
                connection.execSQL("DROP TABLE IF EXISTS `azkar_item_translation`")
                connection.execSQL("DROP TABLE IF EXISTS `azkar_reference`")
                connection.execSQL("DROP TABLE IF EXISTS `azkar_reference_translation`")
            }

            public override fun onOpen(connection: SQLiteConnection) {
                connection.execSQL("PRAGMA foreign_keys = ON")
                internalInitInvalidationTracker(connection)
            }

            // Runs before any migration step and removes the triggers Room keeps in sync with FTS
            // tables. This schema has no FTS tables, which matches the empty shadow table map
            // given to the invalidation tracker.
            public override fun onPreMigrate(connection: SQLiteConnection) {
                dropFtsSyncTriggers(connection)
            }

            // Left empty, so creating the file adds no seed rows beyond what createAllTables
            // inserts.
            public override fun onCreate(connection: SQLiteConnection) {
            }

            // Left empty, so nothing extra runs once migrations finish.
            public override fun onPostMigrate(connection: SQLiteConnection) {
            }

            // Checks the thirteen tables in a fixed order. For each one it builds the expected
            // TableInfo, reads the live one from the connection with TableInfo.read, and compares
            // the two with equals. The first mismatch returns a failed result naming that table
            // with both descriptions, so later tables are not checked. Example: if location lacked
            // location_name_index, country would pass, location would fail, and prayer_time onward
            // would never be read.
            public override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
                val _columnsCountry: MutableMap<String, TableInfo.Column> = mutableMapOf()
                // The Column arguments are name, declared type, NOT NULL flag, position within the
                // primary key (1 for the first key column, 0 for a column outside it), default
                // value, and where the definition came from. These must agree with the CREATE
                // statement above, or a freshly created database would fail its own check.
                _columnsCountry.put("_id", TableInfo.Column("_id", "INTEGER", true, 1, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsCountry.put("code", TableInfo.Column("code", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsCountry.put("name", TableInfo.Column("name", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsCountry.put("continent", TableInfo.Column("continent", "TEXT", true, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsCountry.put("language", TableInfo.Column("language", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                // An empty set means the live table must have no foreign keys at all. Adding one
                // in SQL without adding it here would make validation fail.
                val _foreignKeysCountry: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                val _indicesCountry: MutableSet<TableInfo.Index> = mutableSetOf()
                // The Index arguments are name, unique flag, column list and per-column sort
                // order. false here matches the plain CREATE INDEX used for country_index.
                _indicesCountry.add(TableInfo.Index("country_index", false, listOf("code"),
                        listOf("ASC")))
                val _infoCountry: TableInfo = TableInfo("country", _columnsCountry,
                        _foreignKeysCountry, _indicesCountry)
                // Reads the table as it actually exists on disk, including its columns, foreign
                // keys and indices, so the comparison below reflects the real file rather than the
                // schema this class expects.
                val _existingCountry: TableInfo = TableInfo.read(connection, "country")
                // On failure, trimMargin strips each line up to and including its leading pipe,
                // leaving a message that shows the expected table over the found table.
                if (!_infoCountry.equals(_existingCountry)) {
                    return ValidationResult(false, """
                        |country(dev.ralnovan.muslimdata.database.tables.CountryTable).
                        | Expected:
                        |${_infoCountry}
                        | Found:
                        |${_existingCountry}
                        """.trimMargin())
                }
                // Location is checked with both foreign keys and four indices, so an index added
                // or dropped by a hand-written migration shows up here as a mismatch.
                val _columnsLocation: MutableMap<String, TableInfo.Column> = mutableMapOf()
                _columnsLocation.put("_id", TableInfo.Column("_id", "INTEGER", true, 1, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsLocation.put("country_id", TableInfo.Column("country_id", "INTEGER", true,
                        0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsLocation.put("name", TableInfo.Column("name", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsLocation.put("latitude", TableInfo.Column("latitude", "REAL", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsLocation.put("longitude", TableInfo.Column("longitude", "REAL", true, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                // The default is compared as the string "0". It must stay in step with DEFAULT 0
                // in the CREATE statement, or a database built by createAllTables would no longer
                // match.
                _columnsLocation.put("has_fixed_prayer_time",
                        TableInfo.Column("has_fixed_prayer_time", "INTEGER", true, 0, "0",
                        TableInfo.CREATED_FROM_ENTITY))
                // The NOT NULL flag is false because prayer_dependent_id is the one nullable
                // column in location. Null means the location points at no other location.
                _columnsLocation.put("prayer_dependent_id",
                        TableInfo.Column("prayer_dependent_id", "INTEGER", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysLocation: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                // The ForeignKey arguments are referenced table, on-delete action, on-update
                // action, local columns and referenced columns. Both actions are NO ACTION, as in
                // the CREATE statement.
                _foreignKeysLocation.add(TableInfo.ForeignKey("country", "NO ACTION", "NO ACTION",
                        listOf("country_id"), listOf("_id")))
                // This self-reference makes location both parent and child of itself through
                // prayer_dependent_id.
                _foreignKeysLocation.add(TableInfo.ForeignKey("location", "NO ACTION", "NO ACTION",
                        listOf("prayer_dependent_id"), listOf("_id")))
                val _indicesLocation: MutableSet<TableInfo.Index> = mutableSetOf()
                _indicesLocation.add(TableInfo.Index("location_country_id_index", false,
                        listOf("country_id"), listOf("ASC")))
                _indicesLocation.add(TableInfo.Index("location_prayer_dependent_id_index", false,
                        listOf("prayer_dependent_id"), listOf("ASC")))
                _indicesLocation.add(TableInfo.Index("location_name_index", false, listOf("name"),
                        listOf("ASC")))
                // The column order in the list matters. An index on (longitude, latitude) would
                // not compare equal to this one.
                _indicesLocation.add(TableInfo.Index("location_lat_long_index", false,
                        listOf("latitude", "longitude"), listOf("ASC", "ASC")))
                val _infoLocation: TableInfo = TableInfo("location", _columnsLocation,
                        _foreignKeysLocation, _indicesLocation)
                val _existingLocation: TableInfo = TableInfo.read(connection, "location")
                if (!_infoLocation.equals(_existingLocation)) {
                    return ValidationResult(false, """
                        |location(dev.ralnovan.muslimdata.database.tables.LocationTable).
                        | Expected:
                        |${_infoLocation}
                        | Found:
                        |${_existingLocation}
                        """.trimMargin())
                }
                // All nine prayer_time columns are NOT NULL, so a row cannot omit any of the six
                // times.
                val _columnsPrayerTime: MutableMap<String, TableInfo.Column> = mutableMapOf()
                _columnsPrayerTime.put("_id", TableInfo.Column("_id", "INTEGER", true, 1, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsPrayerTime.put("location_id", TableInfo.Column("location_id", "INTEGER",
                        true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsPrayerTime.put("date", TableInfo.Column("date", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsPrayerTime.put("fajr", TableInfo.Column("fajr", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsPrayerTime.put("sunrise", TableInfo.Column("sunrise", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsPrayerTime.put("dhuhr", TableInfo.Column("dhuhr", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsPrayerTime.put("asr", TableInfo.Column("asr", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsPrayerTime.put("maghrib", TableInfo.Column("maghrib", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsPrayerTime.put("isha", TableInfo.Column("isha", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysPrayerTime: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                // The only checked link from prayer_time is location_id to location._id.
                _foreignKeysPrayerTime.add(TableInfo.ForeignKey("location", "NO ACTION", "NO ACTION",
                        listOf("location_id"), listOf("_id")))
                val _indicesPrayerTime: MutableSet<TableInfo.Index> = mutableSetOf()
                // The expected index lists location_id before date, the same order as in the
                // CREATE INDEX statement.
                _indicesPrayerTime.add(TableInfo.Index("prayer_index", false,
                        listOf("location_id", "date"), listOf("ASC", "ASC")))
                val _infoPrayerTime: TableInfo = TableInfo("prayer_time", _columnsPrayerTime,
                        _foreignKeysPrayerTime, _indicesPrayerTime)
                val _existingPrayerTime: TableInfo = TableInfo.read(connection, "prayer_time")
                if (!_infoPrayerTime.equals(_existingPrayerTime)) {
                    return ValidationResult(false, """
                        |prayer_time(dev.ralnovan.muslimdata.database.tables.prayertimes.FixedPrayerTime).
                        | Expected:
                        |${_infoPrayerTime}
                        | Found:
                        |${_existingPrayerTime}
                        """.trimMargin())
                }
                // The name table expects just an id and a text column, with no keys or indices.
                val _columnsName: MutableMap<String, TableInfo.Column> = mutableMapOf()
                _columnsName.put("_id", TableInfo.Column("_id", "INTEGER", true, 1, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsName.put("name", TableInfo.Column("name", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysName: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                val _indicesName: MutableSet<TableInfo.Index> = mutableSetOf()
                val _infoName: TableInfo = TableInfo("name", _columnsName, _foreignKeysName,
                        _indicesName)
                val _existingName: TableInfo = TableInfo.read(connection, "name")
                if (!_infoName.equals(_existingName)) {
                    return ValidationResult(false, """
                        |name(dev.ralnovan.muslimdata.database.tables.NameTable).
                        | Expected:
                        |${_infoName}
                        | Found:
                        |${_existingName}
                        """.trimMargin())
                }
                // name_id is an ordinary INTEGER column with no foreign key, so a translation can
                // refer to a name id that does not exist.
                val _columnsNameTranslation: MutableMap<String, TableInfo.Column> = mutableMapOf()
                _columnsNameTranslation.put("_id", TableInfo.Column("_id", "INTEGER", true, 1, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsNameTranslation.put("name_id", TableInfo.Column("name_id", "INTEGER", true,
                        0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsNameTranslation.put("language", TableInfo.Column("language", "TEXT", true, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsNameTranslation.put("name", TableInfo.Column("name", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysNameTranslation: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                val _indicesNameTranslation: MutableSet<TableInfo.Index> = mutableSetOf()
                val _infoNameTranslation: TableInfo = TableInfo("name_translation",
                        _columnsNameTranslation, _foreignKeysNameTranslation, _indicesNameTranslation)
                val _existingNameTranslation: TableInfo = TableInfo.read(connection,
                        "name_translation")
                if (!_infoNameTranslation.equals(_existingNameTranslation)) {
                    return ValidationResult(false, """
                        |name_translation(dev.ralnovan.muslimdata.database.tables.NameTranslationTable).
                        | Expected:
                        |${_infoNameTranslation}
                        | Found:
                        |${_existingNameTranslation}
                        """.trimMargin())
                }
                // azkar_category has only its id column. Its readable names exist only as rows in
                // azkar_category_translation.
                val _columnsAzkarCategory: MutableMap<String, TableInfo.Column> = mutableMapOf()
                _columnsAzkarCategory.put("_id", TableInfo.Column("_id", "INTEGER", true, 1, null,
                        TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysAzkarCategory: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                val _indicesAzkarCategory: MutableSet<TableInfo.Index> = mutableSetOf()
                val _infoAzkarCategory: TableInfo = TableInfo("azkar_category",
                        _columnsAzkarCategory, _foreignKeysAzkarCategory, _indicesAzkarCategory)
                val _existingAzkarCategory: TableInfo = TableInfo.read(connection,
                        "azkar_category")
                if (!_infoAzkarCategory.equals(_existingAzkarCategory)) {
                    return ValidationResult(false, """
                        |azkar_category(dev.ralnovan.muslimdata.database.tables.azkars.AzkarCategoryTable).
                        | Expected:
                        |${_infoAzkarCategory}
                        | Found:
                        |${_existingAzkarCategory}
                        """.trimMargin())
                }
                // One translation row per category and language is not enforced, because there is
                // no unique index on (category_id, language).
                val _columnsAzkarCategoryTranslation: MutableMap<String, TableInfo.Column> =
                        mutableMapOf()
                _columnsAzkarCategoryTranslation.put("_id", TableInfo.Column("_id", "INTEGER", true,
                        1, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAzkarCategoryTranslation.put("category_id",
                        TableInfo.Column("category_id", "INTEGER", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsAzkarCategoryTranslation.put("language", TableInfo.Column("language", "TEXT",
                        true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAzkarCategoryTranslation.put("category_name",
                        TableInfo.Column("category_name", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysAzkarCategoryTranslation: MutableSet<TableInfo.ForeignKey> =
                        mutableSetOf()
                val _indicesAzkarCategoryTranslation: MutableSet<TableInfo.Index> = mutableSetOf()
                val _infoAzkarCategoryTranslation: TableInfo = TableInfo("azkar_category_translation",
                        _columnsAzkarCategoryTranslation, _foreignKeysAzkarCategoryTranslation,
                        _indicesAzkarCategoryTranslation)
                val _existingAzkarCategoryTranslation: TableInfo = TableInfo.read(connection,
                        "azkar_category_translation")
                if (!_infoAzkarCategoryTranslation.equals(_existingAzkarCategoryTranslation)) {
                    return ValidationResult(false, """
                        |azkar_category_translation(dev.ralnovan.muslimdata.database.tables.azkars.AzkarCategoryTranslationTable).
                        | Expected:
                        |${_infoAzkarCategoryTranslation}
                        | Found:
                        |${_existingAzkarCategoryTranslation}
                        """.trimMargin())
                }
                // A chapter links to its category only by the unchecked category_id value.
                val _columnsAzkarChapter: MutableMap<String, TableInfo.Column> = mutableMapOf()
                _columnsAzkarChapter.put("_id", TableInfo.Column("_id", "INTEGER", true, 1, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsAzkarChapter.put("category_id", TableInfo.Column("category_id", "INTEGER",
                        true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysAzkarChapter: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                val _indicesAzkarChapter: MutableSet<TableInfo.Index> = mutableSetOf()
                val _infoAzkarChapter: TableInfo = TableInfo("azkar_chapter", _columnsAzkarChapter,
                        _foreignKeysAzkarChapter, _indicesAzkarChapter)
                val _existingAzkarChapter: TableInfo = TableInfo.read(connection, "azkar_chapter")
                if (!_infoAzkarChapter.equals(_existingAzkarChapter)) {
                    return ValidationResult(false, """
                        |azkar_chapter(dev.ralnovan.muslimdata.database.tables.azkars.AzkarChapterTable).
                        | Expected:
                        |${_infoAzkarChapter}
                        | Found:
                        |${_existingAzkarChapter}
                        """.trimMargin())
                }
                val _columnsAzkarChapterTranslation: MutableMap<String, TableInfo.Column> =
                        mutableMapOf()
                _columnsAzkarChapterTranslation.put("_id", TableInfo.Column("_id", "INTEGER", true,
                        1, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAzkarChapterTranslation.put("chapter_id", TableInfo.Column("chapter_id",
                        "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAzkarChapterTranslation.put("language", TableInfo.Column("language", "TEXT",
                        true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAzkarChapterTranslation.put("chapter_name",
                        TableInfo.Column("chapter_name", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysAzkarChapterTranslation: MutableSet<TableInfo.ForeignKey> =
                        mutableSetOf()
                val _indicesAzkarChapterTranslation: MutableSet<TableInfo.Index> = mutableSetOf()
                val _infoAzkarChapterTranslation: TableInfo = TableInfo("azkar_chapter_translation",
                        _columnsAzkarChapterTranslation, _foreignKeysAzkarChapterTranslation,
                        _indicesAzkarChapterTranslation)
                val _existingAzkarChapterTranslation: TableInfo = TableInfo.read(connection,
                        "azkar_chapter_translation")
                if (!_infoAzkarChapterTranslation.equals(_existingAzkarChapterTranslation)) {
                    return ValidationResult(false, """
                        |azkar_chapter_translation(dev.ralnovan.muslimdata.database.tables.azkars.AzkarChapterTranslationTable).
                        | Expected:
                        |${_infoAzkarChapterTranslation}
                        | Found:
                        |${_existingAzkarChapterTranslation}
                        """.trimMargin())
                }
                // Azkar item text sits in azkar_item, with translations in azkar_item_translation
                // keyed by item_id and language.
                val _columnsAzkarItem: MutableMap<String, TableInfo.Column> = mutableMapOf()
                _columnsAzkarItem.put("_id", TableInfo.Column("_id", "INTEGER", true, 1, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsAzkarItem.put("chapter_id", TableInfo.Column("chapter_id", "INTEGER", true,
                        0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAzkarItem.put("item", TableInfo.Column("item", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysAzkarItem: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                val _indicesAzkarItem: MutableSet<TableInfo.Index> = mutableSetOf()
                val _infoAzkarItem: TableInfo = TableInfo("azkar_item", _columnsAzkarItem,
                        _foreignKeysAzkarItem, _indicesAzkarItem)
                val _existingAzkarItem: TableInfo = TableInfo.read(connection, "azkar_item")
                if (!_infoAzkarItem.equals(_existingAzkarItem)) {
                    return ValidationResult(false, """
                        |azkar_item(dev.ralnovan.muslimdata.database.tables.azkars.AzkarItemTable).
                        | Expected:
                        |${_infoAzkarItem}
                        | Found:
                        |${_existingAzkarItem}
                        """.trimMargin())
                }
                val _columnsAzkarItemTranslation: MutableMap<String, TableInfo.Column> =
                        mutableMapOf()
                _columnsAzkarItemTranslation.put("_id", TableInfo.Column("_id", "INTEGER", true, 1,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAzkarItemTranslation.put("item_id", TableInfo.Column("item_id", "INTEGER",
                        true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAzkarItemTranslation.put("language", TableInfo.Column("language", "TEXT",
                        true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAzkarItemTranslation.put("item_translation",
                        TableInfo.Column("item_translation", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysAzkarItemTranslation: MutableSet<TableInfo.ForeignKey> =
                        mutableSetOf()
                val _indicesAzkarItemTranslation: MutableSet<TableInfo.Index> = mutableSetOf()
                val _infoAzkarItemTranslation: TableInfo = TableInfo("azkar_item_translation",
                        _columnsAzkarItemTranslation, _foreignKeysAzkarItemTranslation,
                        _indicesAzkarItemTranslation)
                val _existingAzkarItemTranslation: TableInfo = TableInfo.read(connection,
                        "azkar_item_translation")
                if (!_infoAzkarItemTranslation.equals(_existingAzkarItemTranslation)) {
                    return ValidationResult(false, """
                        |azkar_item_translation(dev.ralnovan.muslimdata.database.tables.azkars.AzkarItemTranslationTable).
                        | Expected:
                        |${_infoAzkarItemTranslation}
                        | Found:
                        |${_existingAzkarItemTranslation}
                        """.trimMargin())
                }
                // azkar_reference holds only its item link. The reference text lives in
                // azkar_reference_translation.
                val _columnsAzkarReference: MutableMap<String, TableInfo.Column> = mutableMapOf()
                _columnsAzkarReference.put("_id", TableInfo.Column("_id", "INTEGER", true, 1, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsAzkarReference.put("item_id", TableInfo.Column("item_id", "INTEGER", true, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysAzkarReference: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                val _indicesAzkarReference: MutableSet<TableInfo.Index> = mutableSetOf()
                val _infoAzkarReference: TableInfo = TableInfo("azkar_reference", _columnsAzkarReference,
                        _foreignKeysAzkarReference, _indicesAzkarReference)
                val _existingAzkarReference: TableInfo = TableInfo.read(connection, "azkar_reference")
                if (!_infoAzkarReference.equals(_existingAzkarReference)) {
                    return ValidationResult(false, """
                        |azkar_reference(dev.ralnovan.muslimdata.database.tables.azkars.AzkarReferenceTable).
                        | Expected:
                        |${_infoAzkarReference}
                        | Found:
                        |${_existingAzkarReference}
                        """.trimMargin())
                }
                val _columnsAzkarReferenceTranslation: MutableMap<String, TableInfo.Column> =
                        mutableMapOf()
                _columnsAzkarReferenceTranslation.put("_id", TableInfo.Column("_id", "INTEGER", true,
                        1, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAzkarReferenceTranslation.put("reference_id",
                        TableInfo.Column("reference_id", "INTEGER", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsAzkarReferenceTranslation.put("language", TableInfo.Column("language", "TEXT",
                        true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAzkarReferenceTranslation.put("reference",
                        TableInfo.Column("reference", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysAzkarReferenceTranslation: MutableSet<TableInfo.ForeignKey> =
                        mutableSetOf()
                val _indicesAzkarReferenceTranslation: MutableSet<TableInfo.Index> = mutableSetOf()
                val _infoAzkarReferenceTranslation: TableInfo = TableInfo("azkar_reference_translation",
                        _columnsAzkarReferenceTranslation, _foreignKeysAzkarReferenceTranslation,
                        _indicesAzkarReferenceTranslation)
                val _existingAzkarReferenceTranslation: TableInfo = TableInfo.read(connection,
                        "azkar_reference_translation")
                if (!_infoAzkarReferenceTranslation.equals(_existingAzkarReferenceTranslation)) {
                    return ValidationResult(false, """
                        |azkar_reference_translation(dev.ralnovan.muslimdata.database.tables.azkars.AzkarReferenceTranslationTable).
                        | Expected:
                        |${_infoAzkarReferenceTranslation}
                        | Found:
                        |${_existingAzkarReferenceTranslation}
                        """.trimMargin())
                }
                // Reached only when all thirteen tables matched, so Room proceeds with the open.
                return ValidationResult(true, null)
            }
        }
        return _openDelegate
    }

    /**
     * Lists every table whose writes should notify observers. The shadow-table and view maps are
     * empty because the schema has no FTS tables or views. A new table left out of this list would
     * change without notifying any observer.
     */
    protected override fun createInvalidationTracker(): InvalidationTracker {
        val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
        val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
        return InvalidationTracker(this, _shadowTablesMap, _viewTables, "country", "location",
                "prayer_time", "name", "name_translation", "azkar_category",
                "azkar_category_translation", "azkar_chapter", "azkar_chapter_translation",
                "azkar_item", "azkar_item_translation", "azkar_reference",
                "azkar_reference_translation")
    }

    /**
     * Empties the tables in this order: prayer_time before location before country, so child rows
     * go before the parents they reference. For example, a prayer_time row pointing at location 5
     * is gone before location 5 is deleted. The true argument tells the base class that the schema
     * has foreign keys.
     */
    public override fun clearAllTables() {
        super.performClear(true, "prayer_time", "location", "country", "name", "name_translation",
                "azkar_category", "azkar_category_translation", "azkar_chapter",
                "azkar_chapter_translation", "azkar_item", "azkar_item_translation",
                "azkar_reference", "azkar_reference_translation")
    }

    /**
     * Maps the DAO class to the converter classes its implementation reports needing. Room uses
     * this to match converters supplied when the database is built.
     */
    protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
        val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
        _typeConvertersMap.put(MuslimDataDao::class, MuslimDataDao_Impl.getRequiredConverters())
        return _typeConvertersMap
    }

    /**
     * Returns an empty set, so no auto-migration spec classes are required.
     */
    public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
        val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
        return _autoMigrationSpecsSet
    }

    /**
     * Contributes no auto migrations. Moving between schema versions depends on migrations
     * supplied some other way or on falling back to dropAllTables and createAllTables.
     */
    public override fun createAutoMigrations(autoMigrationSpecs:
            Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        val _autoMigrations: MutableList<Migration> = mutableListOf()
        return _autoMigrations
    }

    /**
     * Forces the lazy field, so the first call constructs the DAO and every later call returns
     * that same instance.
     */
    internal override fun getMuslimDataDao(): MuslimDataDao = _muslimDataDao.value
}
