package dev.ralnovan.muslimdata.models

/**
 * A city of the data set. Stored by the app as Gson JSON under the preference "location", so the
 * field names are part of the saved data.
 */
data class Location(
    val id: Int,
    val name: String,
    val latitude: Double,
    val longitude: Double,
    val countryCode: String,
    val countryName: String,
    val hasFixedPrayerTime: Boolean,
    val prayerDependentId: Int?,
)
