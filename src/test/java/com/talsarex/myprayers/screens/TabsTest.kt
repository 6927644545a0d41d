/*
 * Robolectric tests that open MainActivity on one tab at a time through the fragment_name extra
 * and drive each tab. They cover the azkar chapters, the category filter, favourites and sharing;
 * the qibla compass, the map and the permission flow; and the names recitation with its
 * highlighted row. Where timing matters the tests move the main looper by hand with idleFor, and
 * they use Robo.waitFor for work that finishes later. storeCity stores the default city and grants
 * notification permission before each test, so bearings and times come from that city.
 */
package com.talsarex.myprayers.screens

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ComponentName
import android.graphics.drawable.ColorDrawable
import android.hardware.Sensor
import android.hardware.SensorManager
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.huawei.hms.maps.HuaweiMap
import com.huawei.hms.maps.MapView
import com.talsarex.myprayers.R
import com.talsarex.myprayers.Robo
import com.talsarex.myprayers.Robo.app
import com.talsarex.myprayers.Robo.waitFor
import com.talsarex.myprayers.repository.MyPrayersRepository
import com.talsarex.myprayers.screens.azkars.AzkarAdapter
import com.talsarex.myprayers.screens.azkars.details.AzkarDetailActivity
import com.talsarex.myprayers.screens.names.NamesFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.SensorEventBuilder
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class TabsTest {

    @Before
    fun storeCity() {
        Robo.storeCity()
        shadowOf(app as android.app.Application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    /**
     * Opens MainActivity straight onto the named tab through the same fragment_name extra that a
     * push message's content intent carries.
     */
    private fun tab(name: String) = Robolectric.buildActivity(MainActivity::class.java,
        Intent(app, MainActivity::class.java).putExtra("fragment_name", name)).setup().get()

    @Test
    fun azkarsFilterByCategoryOpenAChapterMarkItFavouriteAndShareIt() {
        val main = tab("azkars")
        val chapters = main.requireViewById<RecyclerView>(R.id.azkar_chapter_list)
        // Five chapters before any filter; the sleep menu action narrows them to two.
        waitFor("chapters") { chapters.adapter?.itemCount == 5 }
        main.requireViewById<TabLayout>(R.id.azkar_tabs).getTabAt(1)!!.select()
        // Tab 1 is favourites; nothing is marked yet, so its empty-list text shows.
        waitFor("empty favourites") {
            Robo.texts(main).contains(app.getString(R.string.empty_favorite_azkar_list))
        }
        main.requireViewById<TabLayout>(R.id.azkar_tabs).getTabAt(0)!!.select()
        waitFor { true }
        main.requireViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.menu_azkars_sleep, 0)
        waitFor("sleep chapters") { chapters.adapter?.itemCount == 2 }
        assertEquals(listOf("When waking up", "Before sleeping"),
            (chapters.adapter as AzkarAdapter).currentList.map { it.chapterName })

        // The holder is created and bound by hand, so a click on row 0 runs the adapter's listener
        // without depending on layout.
        val first = chapters.adapter!!.createViewHolder(chapters, 0).also { chapters.adapter!!.bindViewHolder(it, 0) }
        waitFor { true }
        first.itemView.performClick()
        val open = shadowOf(main).nextStartedActivity
        assertEquals(1, open.getIntExtra("azkar_chapter_id", 0))
        val detail = Robolectric.buildActivity(AzkarDetailActivity::class.java, open).setup().get()
        val items = detail.requireViewById<RecyclerView>(R.id.azkar_detail_recycler_view)
        waitFor("items") { items.adapter?.itemCount == 1 }
        // Three taps toggle the favourite on, off and on again, which leaves chapter 1 marked for
        // the favourites check at the end.
        shadowOf(detail).clickMenuItem(R.id.action_favorite_azkar)
        waitFor("favourite") { runBlocking { MyPrayersRepository(app).isFavoriteAzkar(1) } }
        shadowOf(detail).clickMenuItem(R.id.action_favorite_azkar)
        waitFor("unmarked") { runBlocking { !MyPrayersRepository(app).isFavoriteAzkar(1) } }
        shadowOf(detail).clickMenuItem(R.id.action_favorite_azkar)

        // A chooser activity is registered only now, so the share action has a component to start.
        val chooser = ComponentName("android", "Chooser")
        shadowOf(app.packageManager).addActivityIfNotPresent(chooser)
        shadowOf(app.packageManager).addIntentFilterForActivity(chooser,
            IntentFilter(Intent.ACTION_CHOOSER).apply { addCategory(Intent.CATEGORY_DEFAULT) })
        shadowOf(detail).clickMenuItem(R.id.action_share_azkar)
        val shared = shadowOf(detail).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        // The chapter name travels as a hashtag with spaces turned into underscores: When waking
        // up becomes #When_waking_up.
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT)!!.contains("#When_waking_up"))

        main.requireViewById<TabLayout>(R.id.azkar_tabs).getTabAt(1)!!.select()
        waitFor("favourites tab") {
            // Only visible lists other than the chapter list are searched, since the favourites
            // page keeps its own RecyclerView; one of them must hold chapter 1.
            Robo.all(main.window.decorView).filterIsInstance<RecyclerView>().filter { it != chapters && it.isShown }
                .any { list -> (list.adapter as? AzkarAdapter)?.currentList?.any { it.chapterId == 1 } == true }
        }
    }

    @Test
    fun qiblaShowsTheBearingTurnsWithTheSensorAndMapsTheLineToMakkah() {
        val sensors = app.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        // Added before the qibla tab is created, so the fragment can find a default orientation
        // sensor when it starts.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION))
        val main = tab("qibla")
        val bearing = main.requireViewById<TextView>(R.id.qibla_text)
        assertEquals("195", bearing.text)
        // values[0] = 90 is the azimuth of the orientation event, and the direction text shows it
        // as 90.
        val event = SensorEventBuilder.newBuilder(sensors.getDefaultSensor(Sensor.TYPE_ORIENTATION), floatArrayOf(90f, 0f, 0f)).build()
        shadowOf(sensors).sendSensorEventToListeners(event)
        assertEquals("90", main.requireViewById<TextView>(R.id.direction_text).text)

        val manager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // A GPS fix is fed in before the map tab opens.
        shadowOf(manager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 36.19; longitude = 44.01 })
        main.requireViewById<TabLayout>(R.id.qibla_tabs).getTabAt(1)!!.select()
        waitFor("map") { Robo.find<MapView>(main.window.decorView) != null }
        var map: HuaweiMap? = null
        Robo.find<MapView>(main.window.decorView)!!.getMapAsync { map = it }
        waitFor("map ready") { map != null }
        assertEquals(0, map!!.markers.size)
        // the map is ready before the user answers the permission request
        shadowOf(app as android.app.Application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION)
        // Answers the activity's own pending request with its code and permissions; an IntArray of
        // zeros means every result is PERMISSION_GRANTED.
        val request = shadowOf(main).lastRequestedPermission
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size))
        // After the grant the map gains two markers and a single polyline in the app's primary
        // colour.
        waitFor("markers") { map?.markers?.size == 2 }
        assertEquals(main.getColor(R.color.primary), map!!.polylines.single().options.color)
        main.requireViewById<View>(R.id.qibla_btn).performClick()
        assertEquals(28.8, map!!.cameraPosition!!.target.latitude, 0.1)
    }

    @Test
    fun namesPlayTheRecitationHighlightingTheCurrentName() {
        val zone = java.util.TimeZone.getDefault()
        // Tehran's zone is set for the run and restored in finally, so later tests get the default
        // zone back even when an assertion fails.
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("Asia/Tehran"))
        try { playNames() } finally { java.util.TimeZone.setDefault(zone) }
    }

    private fun playNames() {
        // Every media source reports 20 000 ms, which the total time shows as 00:20.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(20_000, 0) }
        val main = tab("names")
        val names = main.requireViewById<RecyclerView>(R.id.name_list)
        waitFor("names") { names.adapter?.itemCount == 4 }
        main.requireViewById<View>(R.id.play_names_fab).performClick()
        // 13 000 ms of looper time plays 13 s of the 20 s recitation, shown as 00:13, and at that
        // point row 2 carries the highlight.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(13_000))
        assertEquals("00:20", main.requireViewById<TextView>(R.id.total_time).text)
        assertEquals("00:13", main.requireViewById<TextView>(R.id.current_time).text)
        val adapter = names.adapter!!
        // A fresh holder bound to the position reads that row's background colour without
        // depending on which rows are laid out.
        fun row(position: Int) = (adapter.createViewHolder(names, 0).also { adapter.bindViewHolder(it, position) }
            .itemView.background as ColorDrawable).color
        val highlight = main.getColor(R.color.highlight)
        assertEquals(highlight, row(2))

        main.requireViewById<View>(R.id.play_names).performClick()
        // After the pause, none of the four rows keeps the highlight colour.
        assertTrue((0 until 4).none { row(it) == highlight })
        // With the bar's range, 50 lands at 10 000 ms of the 20 000 ms track, shown as 00:10.
        main.requireViewById<android.widget.SeekBar>(R.id.player_progress).progress = 50
        assertEquals("00:10", main.requireViewById<TextView>(R.id.current_time).text)

        // played to the end and started again, the highlight follows the recitation from its start
        main.requireViewById<View>(R.id.play_names).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(8_000))
        main.requireViewById<View>(R.id.play_names).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(13_000))
        assertEquals(highlight, row(2))

        // another app takes the audio focus for good: the player is released, and a drag of the
        // seek bar finds none to move
        val audio = app.getSystemService(android.media.AudioManager::class.java)
        shadowOf(audio).lastAudioFocusRequest.listener.onAudioFocusChange(android.media.AudioManager.AUDIOFOCUS_LOSS)
        val fragment = main.supportFragmentManager.fragments.filterIsInstance<NamesFragment>().single()
        // Called on the fragment after the player has been released; the test passes as long as
        // this call returns without throwing.
        fragment.onStopTrackingTouch(main.requireViewById(R.id.player_progress))
    }
}
