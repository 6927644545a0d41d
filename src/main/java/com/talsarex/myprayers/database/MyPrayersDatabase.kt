/*
 * Declares the Room database that holds only the favorite_azkar table, and hands out one shared
 * instance per process, built on the first getInstance call.
 */
package com.talsarex.myprayers.database

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

import com.talsarex.myprayers.database.tables.FavoriteAzkar

@Database(
    entities = [
        FavoriteAzkar::class,
    ],
    version = 1,
    autoMigrations = [],
    exportSchema = false,
)
abstract class MyPrayersDatabase : RoomDatabase() {

    internal abstract fun getMyPrayersDao(): MyPrayersDao

    companion object {
        /**
         * Volatile makes the built instance visible to other threads once it is assigned.
         */
        @Volatile
        private var INSTANCE: MyPrayersDatabase? = null

        /**
         * The lock stops concurrent first calls from building two databases. The application
         * context keeps the database from holding an Activity.
         */
        fun getInstance(context: Context): MyPrayersDatabase = synchronized(this) {
            INSTANCE ?: Room.databaseBuilder(
                context.applicationContext,
                MyPrayersDatabase::class.java,
                "my_prayers_database.db",
            ).build().also { INSTANCE = it }
        }
    }
}
