package com.talsarex.myprayers.extensions

import androidx.preference.PreferenceManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CrashlyticsTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun keysAreSetOnAFreshInstallAndFollowTheSettings() {
        // getInstance returns one shared instance, so keys from earlier calls in the process stay
        // until overwritten.
        val crashlytics = FirebaseCrashlytics.getInstance()
        crashlytics.setPrayerCustomKeys(context)
        // With no stored location the key holds the text "null", not a null value.
        assertEquals("null", crashlytics.customKeys["location"])
        assertEquals("en", crashlytics.customKeys["language"])

        // commit writes synchronously, so the next call reads these values; the location is stored
        // as JSON.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putString("location", """{"id":1,"name":"Erbil","latitude":36.19,"longitude":44.01,"countryCode":"IQ","countryName":"Iraq","hasFixedPrayerTime":true}""")
            .putString("prayerMethods", "1").putBoolean("sunriseNotify", true).commit()
        crashlytics.setPrayerCustomKeys(context)
        assertEquals(
            "Location(id=1, name=Erbil, latitude=36.19, longitude=44.01, countryCode=IQ, countryName=Iraq, hasFixedPrayerTime=true, prayerDependentId=null)",
            crashlytics.customKeys["location"],
        )
        // Only the prefix is checked, so later attribute fields can change without failing the
        // test.
        assert((crashlytics.customKeys["prayerAttributes"] as String).startsWith("PrayerAttribute(calculationMethod=ISNA, asrMethod=STANDARD, higherLatitudeMethod=ANGLE_BASED"))
        assert((crashlytics.customKeys["prayerNotificationsStatus"] as String).contains("sunrise=true"))
    }
}
