/*
 * Tests the prayer-time repository against published almanac values for London, and checks how the
 * calculation method, the Asr method and per-prayer adjustments shift the times. It also covers
 * cities whose times are read from data instead of computed, finding the next prayer through the
 * day, city search and reverse geocoding, and language-specific names and azkar. times() changes
 * the JVM default time zone before parsing a date, so setUp saves the default and tearDown
 * restores it, keeping that change from leaking into other tests.
 */
package dev.ralnovan.muslimdata

import org.robolectric.RuntimeEnvironment
import dev.ralnovan.muslimdata.models.AsrMethod
import dev.ralnovan.muslimdata.models.CalculationMethod
import dev.ralnovan.muslimdata.models.HigherLatitudeMethod
import dev.ralnovan.muslimdata.models.Language
import dev.ralnovan.muslimdata.models.Location
import dev.ralnovan.muslimdata.models.PrayerAttribute
import dev.ralnovan.muslimdata.models.PrayerTime
import dev.ralnovan.muslimdata.models.TimeFormat
import dev.ralnovan.muslimdata.repository.MuslimRepository
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.math.abs
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MuslimRepositoryTest {
    /**
     * A shared formatter whose time zone times() resets on every call, so parsing and formatting
     * use the zone set for that call.
     */
    private val format = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US)
    /**
     * From the calls below, the seventh argument is hasFixedPrayerTime and the eighth is
     * prayerDependentId.
     */
    private val london = Location(6, "London", 51.5074, -0.1278, "GB", "United Kingdom", false, null)
    private val erbil = Location(1, "Erbil", 36.1901, 44.0091, "IQ", "Iraq", true, null)
    /**
     * Lazy, so the repository is created on first use inside a test, after Robolectric has set up
     * the application.
     */
    private val repository by lazy { MuslimRepository(RuntimeEnvironment.getApplication()) }
    private lateinit var zone: TimeZone

    @Before
    fun setUp() {
        zone = TimeZone.getDefault()
    }

    @After
    fun tearDown() = TimeZone.setDefault(zone)

    /**
     * By default every one of the six adjustments is zero.
     */
    private fun attribute(
        method: CalculationMethod = CalculationMethod.MWL,
        asr: AsrMethod = AsrMethod.STANDARD,
        adjust: IntArray = IntArray(6),
    ) = PrayerAttribute(method, asr, HigherLatitudeMethod.ANGLE_BASED, adjust)

    private fun times(location: Location, day: String, attribute: PrayerAttribute, zoneId: String): PrayerTime {
        TimeZone.setDefault(TimeZone.getTimeZone(zoneId))
        format.timeZone = TimeZone.getDefault()
        // Parsing at 12:00 local time keeps the instant inside the intended day whatever the zone
        // offset.
        return runBlocking { repository.getPrayerTimes(location, format.parse("$day 12:00")!!, attribute)!! }
    }

    /**
     * Returns fractional minutes, positive when b is later than a; for example, 3,723,000 ms apart
     * gives 62.05.
     */
    private fun minutesBetween(a: Date, b: Date) = (b.time - a.time) / 60_000.0

    @Test
    fun calculatedTimesMatchTheAlmanac() {
        // London, 21 June 2024 (BST): sunrise 04:43, solar noon 13:02, sunset 21:21.
        val day = times(london, "2024-06-21", attribute(), "Europe/London")
        for ((time, expected) in listOf(day.sunrise to "04:43", day.dhuhr to "13:02", day.maghrib to "21:21")) {
            val difference = minutesBetween(format.parse("2024-06-21 $expected")!!, time)
            // Each time may differ from the almanac by at most two minutes either way.
            assertTrue("${format.format(time)} vs $expected", abs(difference) <= 2)
        }
        // Fajr and Isha are never reached there at midsummer: the angle-based rule keeps them in the night.
        assertTrue(day.fajr.before(day.sunrise) && day.isha.after(day.maghrib))
    }

    @Test
    fun methodAsrFactorAndAdjustmentsChangeTheTimes() {
        // Copying with hasFixedPrayerTime = false makes Erbil computed rather than read from data,
        // so the attributes take effect.
        val base = times(erbil.copy(hasFixedPrayerTime = false), "2024-03-01", attribute(), "Asia/Baghdad")
        val isna = times(erbil.copy(hasFixedPrayerTime = false), "2024-03-01", attribute(CalculationMethod.ISNA), "Asia/Baghdad")
        val hanafi = times(erbil.copy(hasFixedPrayerTime = false), "2024-03-01", attribute(asr = AsrMethod.HANAFI), "Asia/Baghdad")
        val makkah = times(erbil.copy(hasFixedPrayerTime = false), "2024-03-01", attribute(CalculationMethod.MAKKAH), "Asia/Baghdad")
        val adjusted = times(erbil.copy(hasFixedPrayerTime = false), "2024-03-01", attribute(adjust = intArrayOf(5, 0, 0, 0, 0, -3)), "Asia/Baghdad")

        // A smaller Fajr angle is later; a larger shadow factor makes Asr later.
        assertTrue(minutesBetween(base.fajr, isna.fajr) > 10)
        assertTrue(minutesBetween(base.asr, hanafi.asr) > 30)
        assertEquals(base.sunrise, hanafi.sunrise)
        // Under MAKKAH, Isha is exactly 90 minutes after Maghrib, with zero tolerance.
        assertEquals(90.0, minutesBetween(makkah.maghrib, makkah.isha), 0.0)
        // The adjustments are whole minutes by position: index 0 moves Fajr by +5 and index 5
        // moves Isha by -3, while Dhuhr stays unchanged.
        assertEquals(5.0, minutesBetween(base.fajr, adjusted.fajr), 0.0)
        assertEquals(-3.0, minutesBetween(base.isha, adjusted.isha), 0.0)
        assertEquals(base.dhuhr, adjusted.dhuhr)
    }

    @Test
    fun fixedTimeCitiesReadTheirTimesFromTheData() {
        val day = times(erbil, "2024-06-21", attribute(), "Asia/Baghdad")
        assertEquals(
            listOf("02:57", "04:47", "12:06", "15:56", "19:25", "21:08"),
            day.formatPrayerTime(TimeFormat.TIME_24, Locale.US).toList(),
        )
        // Koya takes Erbil's times; the previous day's Isha stands at index -1.
        val koya = times(Location(2, "Koya", 36.08, 44.63, "IQ", "Iraq", true, 1), "2024-06-21", attribute(), "Asia/Baghdad")
        assertEquals(day.fajr, koya.fajr)
        // The previous day's Isha (21:07) differs from today's (21:08), so it comes from the
        // previous day's data.
        assertEquals("2024-06-20 21:07", format.format(day[-1]))
        // A fixed-time city without rows has no times.
        assertNull(runBlocking { repository.getPrayerTimes(erbil.copy(id = 3, prayerDependentId = null), Date(), attribute()) })
    }

    @Test
    fun nextPrayerIsFoundThroughTheDay() {
        val day = times(london, "2024-06-21", attribute(), "Europe/London")
        // 00:30 comes before Fajr, giving index 0; 14:00 falls after Dhuhr at about 13:02 and
        // before Asr, giving index 3, because index 1 is sunrise.
        assertEquals(0, day.nextPrayerTimeIndex(format.parse("2024-06-21 00:30")!!))
        assertEquals(3, day.nextPrayerTimeIndex(format.parse("2024-06-21 14:00")!!))
        val lateNight = format.parse("2024-06-21 23:59")!!
        // After Isha there is no prayer left that day, so the index is -1.
        assertEquals(-1, day.nextPrayerTimeIndex(lateNight))
        // After Isha the countdown runs to the next day's Fajr.
        assertTrue(day.nextPrayerTimeInterval(lateNight) > 0)
        // 3,723,000 ms is 3,723 s, or 1 h 2 min 3 s, which must format as "01:02:03".
        val beforeDhuhr = Date(day.dhuhr.time - 3_723_000)
        assertEquals("01:02:03", day.nextPrayerTimeRemaining(beforeDhuhr))
    }

    @Test
    fun searchesAndGeocodesCities() = runBlocking {
        // The search matches substrings regardless of case, and a query with no match gives an
        // empty list, not null.
        assertEquals(listOf("Erbil"), repository.searchLocation("rbi")!!.map { it.name })
        assertEquals(listOf("Koya"), repository.searchLocation("kOy")!!.map { it.name })
        assertEquals(emptyList<Location>(), repository.searchLocation("Atlantis"))
        assertEquals("Qaladiza", repository.reverseGeocoder(36.2, 45.1)!!.name)
        // The coordinates (36.19, 44.0) must give back Erbil's full stored row, compared field by
        // field through data-class equality.
        assertEquals(erbil.copy(latitude = 36.1901), repository.reverseGeocoder(36.19, 44.0)!!)
    }

    @Test
    fun namesAndAzkarComeInTheChosenLanguage() = runBlocking {
        assertEquals("The Most Gracious", repository.getNamesOfAllah(Language.EN)!!.first { it.number == 1 }.translation)
        assertEquals("بخشنده", repository.getNamesOfAllah(Language.FA)!!.first { it.number == 1 }.translation)

        // With -1 all five English chapters come back; a category of 1 selects chapters 27 and 28;
        // an array selects chapters by id.
        assertEquals(5, repository.getAzkarChapters(Language.EN, -1)!!.size)
        assertEquals(setOf(27, 28), repository.getAzkarChapters(Language.AR, 1)!!.map { it.chapterId }.toSet())
        assertEquals(listOf("Before sleeping"), repository.getAzkarChapters(Language.EN, arrayOf(29))!!.map { it.chapterName })

        val item = repository.getAzkarItems(27, Language.EN)!!.single()
        assertEquals("We have entered the morning, and the dominion belongs to Allah.", item.translation)
        assertEquals("Muslim 2723", item.reference)
        val arabic = repository.getAzkarItems(27, Language.AR)!!.single()
        // In Arabic, the translation is the item text itself.
        assertEquals(arabic.item, arabic.translation)
    }
}
