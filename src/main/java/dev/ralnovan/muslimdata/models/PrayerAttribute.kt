package dev.ralnovan.muslimdata.models

/**
 * How prayer times are calculated. Stored by ordinal in the app's list preferences, so the order
 * of each enum is part of the saved settings.
 *
 * @param fajrAngle sun depression at Fajr, in degrees
 * @param ishaAngle sun depression at Isha, in degrees; ignored when [ishaMinutes] is set
 * @param ishaMinutes Isha this many minutes after Maghrib
 * @param maghribAngle sun depression at Maghrib; sunset when null
 */
enum class CalculationMethod(
    val fajrAngle: Double,
    val ishaAngle: Double,
    val ishaMinutes: Int? = null,
    val maghribAngle: Double? = null,
) {
    MWL(18.0, 17.0),
    ISNA(15.0, 15.0),
    EGYPT(19.5, 17.5),
    MAKKAH(18.5, 0.0, ishaMinutes = 90),
    KARACHI(18.0, 18.0),
    TEHRAN(17.7, 14.0, maghribAngle = 4.5),
    JAFARI(16.0, 14.0, maghribAngle = 4.0),
}

/** Asr begins when a shadow is [shadowFactor] times its object's length plus the noon shadow. */
enum class AsrMethod(val shadowFactor: Int) {
    STANDARD(1),
    HANAFI(2),
}

/** Where the night is short, Fajr and Isha are kept within a portion of the night. */
enum class HigherLatitudeMethod {
    NONE,
    MIDDLE_OF_THE_NIGHT,
    ONE_SEVENTH,
    ANGLE_BASED,
}

enum class TimeFormat {
    TIME_12,
    TIME_24,
}

/** @param adjustBy minutes added to Fajr, Sunrise, Dhuhr, Asr, Maghrib and Isha */
data class PrayerAttribute(
    val calculationMethod: CalculationMethod,
    val asrMethod: AsrMethod,
    val higherLatitudeMethod: HigherLatitudeMethod,
    val adjustBy: IntArray,
)
