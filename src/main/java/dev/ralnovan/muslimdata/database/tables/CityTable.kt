/*
 * Immutable city record keyed by id, with coordinates and a fixed prayer-time flag.
 */
package dev.ralnovan.muslimdata.database.tables

data class CityTable(
    val _id: Long,
    val countryCode: String,
    val cityName: String,
    val latitude: Double,
    val longitude: Double,
    val hasFixedPrayerTime: Boolean
)
