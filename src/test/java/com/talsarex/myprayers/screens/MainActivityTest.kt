/*
 * Robolectric tests of MainActivity and AboutActivity: the bottom tabs, the More tiles, back
 * navigation, and the launch extras that open links, mail or a named tab. Before each test,
 * storeCity stores a city, grants notification permission, and registers a browser and a mail app
 * with the shadow package manager so that started intents resolve. main builds and sets up
 * MainActivity with string extras, tab reads the fragment under MainActivity.FRAGMENT_TAG, and
 * started takes the next activity that an activity launched.
 */
package com.talsarex.myprayers.screens

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.talsarex.myprayers.R
import com.talsarex.myprayers.Robo
import com.talsarex.myprayers.Robo.app
import com.talsarex.myprayers.Robo.waitFor
import com.talsarex.myprayers.screens.about.AboutActivity
import com.talsarex.myprayers.screens.azkars.AzkarsFragment
import com.talsarex.myprayers.screens.more.MoreFragment
import com.talsarex.myprayers.screens.names.NamesFragment
import com.talsarex.myprayers.screens.prayers.PrayersFragment
import com.talsarex.myprayers.screens.qibla.QiblaFragment
import com.talsarex.myprayers.screens.settings.SettingsActivity
import com.talsarex.myprayers.screens.settings.location.LocationActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Before
    fun storeCity() {
        Robo.storeCity()
        shadowOf(app as android.app.Application).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        // A browser, a mail app and the system chooser, so that links and shares have somewhere to go.
        val pm = shadowOf(app.packageManager)
        val browser = ComponentName("org.example.browser", "org.example.browser.Browser")
        pm.addActivityIfNotPresent(browser)
        pm.addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply { addDataScheme("https"); addCategory(Intent.CATEGORY_DEFAULT) })
        val mail = ComponentName("org.example.mail", "org.example.mail.Compose")
        pm.addActivityIfNotPresent(mail)
        pm.addIntentFilterForActivity(mail, IntentFilter(Intent.ACTION_SEND, "text/email").apply { addCategory(Intent.CATEGORY_DEFAULT) })
        // The chooser filter on the same component lets an ACTION_CHOOSER wrapper resolve too, not
        // only the mail intent inside it.
        pm.addIntentFilterForActivity(mail, IntentFilter(Intent.ACTION_CHOOSER).apply { addCategory(Intent.CATEGORY_DEFAULT) })
    }

    /**
     * Each Pair becomes a string extra on the launching intent; with no pairs, MainActivity starts
     * plain on its first tab.
     */
    private fun main(vararg extras: Pair<String, String>) =
        Robolectric.buildActivity(MainActivity::class.java,
            Intent(app, MainActivity::class.java).apply { extras.forEach { putExtra(it.first, it.second) } }
        ).setup().get()

    /**
     * Null when no fragment carries the tag, so the isInstance and is checks below fail instead of
     * throwing.
     */
    private val MainActivity.tab: Fragment? get() = supportFragmentManager.findFragmentByTag(MainActivity.FRAGMENT_TAG)

    @Test
    fun prayersTabShowsTodaysTimesTheHijriDateAndTheCountdown() {
        // timeFormat true is expected to give 24-hour times, which the check for no AM or PM below
        // confirms.
        Robo.prefs.edit().putBoolean("timeFormat", true).commit()
        val main = main()
        val list = main.requireViewById<RecyclerView>(R.id.prayer_list)
        waitFor("six prayers") { list.adapter?.itemCount == 6 }
        val texts = Robo.texts(main)
        // The Hijri date line: a day number, a month name and a four-digit year, then the stored
        // city after a comma.
        assertTrue(texts.toString(), texts.any { it.matches(Regex("\\d+ \\S.* \\d{4} , Erbil")) })
        // hh:mm:ss matches the countdown; hh:mm alone matches a prayer time.
        assertTrue(texts.toString(), texts.any { it.matches(Regex("\\d\\d:\\d\\d:\\d\\d")) })
        assertTrue(texts.toString(), texts.any { it.matches(Regex("\\d\\d:\\d\\d")) })
        assertTrue(texts.none { it.endsWith("AM") || it.endsWith("PM") })

        shadowOf(main).clickMenuItem(R.id.action_place_picker)
        assertEquals(LocationActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun tabsAndMoreTilesReachTheirScreensAndBackReturnsToPrayers() {
        val main = main()
        val nav = main.requireViewById<BottomNavigationView>(R.id.bottomNavigationView)
        val tabs = mapOf(R.id.azkars_nav to AzkarsFragment::class, R.id.qibla_nav to QiblaFragment::class,
            R.id.names_nav to NamesFragment::class, R.id.more_nav to MoreFragment::class)
        for ((id, type) in tabs) {
            nav.selectedItemId = id
            // Each switch is waited for before the next selection, since the fragment under the
            // tag changes after the selection returns.
            waitFor(type.simpleName!!) { type.isInstance(main.tab) }
        }
        val tiles = main.requireViewById<RecyclerView>(R.id.section_list)
        // The More tab shows seven tiles; positions 1, 4, 5 and 6 are tapped below.
        waitFor("tiles") { tiles.childCount == 7 }
        tiles.getChildAt(5).performClick()
        assertEquals(AboutActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        tiles.getChildAt(6).performClick()
        assertEquals(SettingsActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        tiles.getChildAt(4).performClick()
        // The invite tile starts a chooser, and the share intent itself travels in EXTRA_INTENT.
        val invite = shadowOf(main).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertTrue(invite.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("app: https://play.google.com/store/apps/details?id=com.talsarex.myprayers"))
        tiles.getChildAt(1).performClick()
        waitFor("azkars tile") { main.tab is AzkarsFragment }

        // The first back from the azkars tab returns to prayers, the second must leave the
        // activity running, and only the third finishes it.
        main.onBackPressed()
        waitFor("back to prayers") { main.tab is PrayersFragment }
        assertEquals(R.id.prayers_nav, nav.selectedItemId)
        main.onBackPressed()
        assertTrue(!main.isFinishing)
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }

    private fun started(activity: Activity) = shadowOf(activity).nextStartedActivity

    @Test
    fun launchingExtrasDoTheirActions() {
        // Each launch extra is turned straight into a data URI: facebook and twitter into app
        // URIs, play_store into a market URI, and web_url unchanged.
        assertEquals("fb://page/x", started(main("facebook" to "x")).data.toString())
        assertEquals("twitter://user?screen_name=x", started(main("twitter" to "x")).data.toString())
        assertEquals("market://details?id=org.x", started(main("play_store" to "org.x")).data.toString())
        assertEquals("https://example.org", started(main("web_url" to "https://example.org")).data.toString())
        // feedback needs only its key; the chooser wraps a mail intent addressed to the feedback
        // address.
        val mail = started(main("feedback" to "")).getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("feedback@myprayers.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!![0])
        val controller = Robolectric.buildActivity(MainActivity::class.java,
            Intent(app, MainActivity::class.java).putExtra("fragment_name", "names")).setup()
        val names = controller.get()
        waitFor("names tab") { names.tab is NamesFragment }
        assertEquals(R.id.names_nav, names.requireViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId)

        // the user moves on, then turns the phone: the launching extra is not applied again
        names.requireViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.prayers_nav
        waitFor("prayers tab") { names.tab is PrayersFragment }
        // The same controller is recreated, so the new activity gets the original launch intent,
        // which still carries fragment_name set to names.
        controller.recreate()
        waitFor { true }
        assertTrue(controller.get().tab is PrayersFragment)
    }

    @Test
    fun aboutShowsTheVersionAndOpensLinksInTheirAppOrTheWeb() {
        // With checkActivities on, starting an activity that nothing resolves throws, so the link
        // and feedback taps must reach the browser or chooser registered in storeCity.
        shadowOf(app as android.app.Application).checkActivities(true)
        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        assertTrue(Robo.texts(about).contains("Version 3.1.3"))
        about.requireViewById<android.view.View>(R.id.instagram_icon).performClick()
        assertEquals("https", started(about).data!!.scheme)
        about.requireViewById<android.view.View>(R.id.feedback_btn).performClick()
        assertEquals(Intent.ACTION_CHOOSER, started(about).action)
    }
}
