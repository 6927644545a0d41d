package dev.ralnovan.muslimdata.database.tables

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(tableName = "country", indices = [Index(name = "country_index", value = ["code"])])
data class CountryTable(
    @PrimaryKey val _id: Int,
    val code: String,
    val name: String,
    val continent: String,
    val language: String,
)

@Entity(
    tableName = "location",
    foreignKeys = [
        ForeignKey(entity = CountryTable::class, parentColumns = ["_id"], childColumns = ["country_id"]),
        ForeignKey(entity = LocationTable::class, parentColumns = ["_id"], childColumns = ["prayer_dependent_id"]),
    ],
    indices = [
        Index(name = "location_country_id_index", value = ["country_id"]),
        Index(name = "location_prayer_dependent_id_index", value = ["prayer_dependent_id"]),
        Index(name = "location_name_index", value = ["name"]),
        Index(name = "location_lat_long_index", value = ["latitude", "longitude"]),
    ],
)
data class LocationTable(
    @PrimaryKey val _id: Int,
    @ColumnInfo(name = "country_id") val countryId: Int,
    val name: String,
    val latitude: Double,
    val longitude: Double,
    @ColumnInfo(name = "has_fixed_prayer_time", defaultValue = "0") val hasFixedPrayerTime: Boolean,
    @ColumnInfo(name = "prayer_dependent_id") val prayerDependentId: Int?,
)

@Entity(tableName = "name")
data class NameTable(@PrimaryKey val _id: Int, val name: String)

@Entity(tableName = "name_translation")
data class NameTranslationTable(
    @PrimaryKey val _id: Int,
    @ColumnInfo(name = "name_id") val nameId: Int,
    val language: String,
    val name: String,
)
