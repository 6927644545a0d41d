/*
 * Declares the Room database over the bundled reference tables and hands out one shared instance
 * of it. getInstance builds the database on its first call from the packaged asset and stores it
 * in a volatile field, and callers reach the queries through getMuslimDataDao.
 */
package dev.ralnovan.muslimdata.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import dev.ralnovan.muslimdata.database.tables.CountryTable
import dev.ralnovan.muslimdata.database.tables.LocationTable
import dev.ralnovan.muslimdata.database.tables.NameTable
import dev.ralnovan.muslimdata.database.tables.NameTranslationTable
import dev.ralnovan.muslimdata.database.tables.azkars.AzkarCategoryTable
import dev.ralnovan.muslimdata.database.tables.azkars.AzkarCategoryTranslationTable
import dev.ralnovan.muslimdata.database.tables.azkars.AzkarChapterTable
import dev.ralnovan.muslimdata.database.tables.azkars.AzkarChapterTranslationTable
import dev.ralnovan.muslimdata.database.tables.azkars.AzkarItemTable
import dev.ralnovan.muslimdata.database.tables.azkars.AzkarItemTranslationTable
import dev.ralnovan.muslimdata.database.tables.azkars.AzkarReferenceTable
import dev.ralnovan.muslimdata.database.tables.azkars.AzkarReferenceTranslationTable
import dev.ralnovan.muslimdata.database.tables.prayertimes.FixedPrayerTime

/**
 * Room compares this number with the installed file's version. With no migrations declared, a
 * mismatch falls back to the destructive path set up in getInstance.
 */
private const val DB_VERSION = 26

/**
 * The same name serves as the on-device file and, under databases/, as the asset path.
 */
private const val DB_NAME = "muslim_data.db"

/**
 * The read-only reference data (cities, fixed prayer times, names of Allah, azkar), shipped as the
 * asset `databases/muslim_data.db` and copied on first use. A new data version replaces the copy.
 */
@Database(
    entities = [
        CountryTable::class, LocationTable::class, FixedPrayerTime::class, NameTable::class,
        NameTranslationTable::class, AzkarCategoryTable::class, AzkarCategoryTranslationTable::class,
        AzkarChapterTable::class, AzkarChapterTranslationTable::class, AzkarItemTable::class,
        AzkarItemTranslationTable::class, AzkarReferenceTable::class, AzkarReferenceTranslationTable::class,
    ],
    version = DB_VERSION,
    exportSchema = false,
)
abstract class MuslimDataDatabase : RoomDatabase() {

    internal abstract fun getMuslimDataDao(): MuslimDataDao

    companion object {
        /**
         * Volatile makes a stored instance visible to other threads.
         */
        @Volatile
        private var INSTANCE: MuslimDataDatabase? = null

        /**
         * Locking on the companion means concurrent first calls build the database once. The
         * application context keeps the singleton from holding a shorter-lived context.
         */
        fun getInstance(context: Context): MuslimDataDatabase = synchronized(this) {
            // With no migrations, a version change discards the old file and recreates it from the
            // asset instead of failing.
            INSTANCE ?: Room.databaseBuilder(context.applicationContext, MuslimDataDatabase::class.java, DB_NAME)
                .createFromAsset("databases/$DB_NAME")
                .fallbackToDestructiveMigration(true)
                .build().also { INSTANCE = it }
        }
    }
}
