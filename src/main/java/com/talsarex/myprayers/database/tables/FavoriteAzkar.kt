/*
 * Room entity for one favorite azkar row, keyed only by its id.
 */
package com.talsarex.myprayers.database.tables

import android.provider.BaseColumns

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(
    tableName = "favorite_azkar",
)
/**
 * The column is named BaseColumns._ID, which matches the _id used in the DAO queries.
 */
data class FavoriteAzkar(
    @PrimaryKey
    @ColumnInfo(name = BaseColumns._ID)
    val _id: Int,
)
