/*
 * Room data access for the favorite_azkar table: checks, adds, removes and lists favorites, each
 * identified by azkar id.
 */
package com.talsarex.myprayers.database

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.talsarex.myprayers.database.tables.FavoriteAzkar

@Dao
interface MyPrayersDao {
    /**
     * EXISTS yields 0 or 1, so this is true only when a row with this id is stored.
     */
    @Query("SELECT EXISTS(SELECT * FROM favorite_azkar WHERE _id = :azkarId)")
    fun isFavorite(azkarId: Int): Boolean

    /**
     * REPLACE makes re-adding an existing id overwrite that row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertFavoriteAzkar(vararg azkar: FavoriteAzkar)

    @Delete
    fun deleteFavoriteAzkar(azkar: FavoriteAzkar)

    @Query("SELECT * FROM favorite_azkar")
    fun getFavoriteAzkars(): List<FavoriteAzkar>
}
