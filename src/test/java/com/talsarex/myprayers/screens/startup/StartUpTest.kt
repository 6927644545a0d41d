/*
 * Robolectric tests of how the app starts. They check that the splash screen routes to the
 * first-run screen or to the main screen depending on whether a city is stored. They walk the
 * first-run stepper through its language step and then its location step, and check that both
 * steps survive activity recreation. They also drive the location screen through detection,
 * location switched off, a denied permission and search by name. The helpers launch, stepperButton
 * and languages are shared by the tests, and a test's result depends on whether Robo.storeCity ran
 * before or after the screen was launched.
 */
package com.talsarex.myprayers.screens.startup

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutManager
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkManager
import com.talsarex.myprayers.R
import com.talsarex.myprayers.Robo
import com.talsarex.myprayers.Robo.app
import com.talsarex.myprayers.Robo.prefs
import com.talsarex.myprayers.Robo.waitFor
import com.talsarex.myprayers.screens.MainActivity
import com.talsarex.myprayers.screens.SplashActivity
import com.talsarex.myprayers.screens.settings.location.LocationActivity
import com.getkeepsafe.taptargetview.TapTargetView
import com.stepstone.stepper.StepperLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class StartUpTest {

    /**
     * Builds the splash with the package's own launcher intent and returns the intent the splash
     * starts next; the first-run tests feed that intent to StartUpActivity so it starts as it
     * would from the splash, and the !! fails the test if the package has no launcher activity.
     */
    private fun launch(): Intent {
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launcher).setup().get()
        return shadowOf(splash).nextStartedActivity
    }

    /**
     * Reaches into the StepperLayout by child position, so any change in that layout's child order
     * breaks these casts; in these tests index 0 is hidden on the first step and index 1 moves to
     * the next step.
     */
    private fun stepperButton(activity: Activity, index: Int): Button {
        val stepper = activity.requireViewById<StepperLayout>(R.id.stepperLayout)
        return (stepper.getChildAt(1) as ViewGroup).getChildAt(index) as Button
    }

    /** The language list, laid out so that its rows exist. */
    private fun languages(activity: Activity) = activity.requireViewById<RecyclerView>(R.id.languages_recycler_view)
        .apply { measure(0, 0); layout(0, 0, 1000, 2000) }

    @Test
    fun appStartRunsItsSetupAndSplashRoutesByStoredCity() {
        // Each of the three unique work names must hold exactly one entry, so starting the app
        // enqueues each job once and never twice.
        val workers = WorkManager.getInstance(app)
        for (name in listOf("prayerWorker", "forwardWorker", "silentWorker"))
            assertEquals(name, 1, workers.getWorkInfosForUniqueWork(name).get().size)
        val shortcuts = app.getSystemService(ShortcutManager::class.java)!!
        // Shortcuts are published asynchronously, so the test polls until all three are present
        // instead of checking once.
        waitFor("shortcuts") { shortcuts.dynamicShortcuts.size == 3 }

        // No city is stored yet, so the splash must send the user to the first-run screen.
        assertEquals(StartUpActivity::class.java.name, launch().component!!.className)

        Robo.storeCity()
        // The launcher intent is built here rather than through launch() because the fragment_name
        // extra has to be added first.
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!.putExtra("fragment_name", "qibla")
        val next = shadowOf(Robolectric.buildActivity(SplashActivity::class.java, launcher).setup().get()).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        // The splash must pass the requested fragment on to the main screen unchanged.
        assertEquals("qibla", next.getStringExtra("fragment_name"))
    }

    @Test
    fun firstRunStoresTheLanguageThenNeedsACityBeforeMain() {
        val controller = Robolectric.buildActivity(StartUpActivity::class.java, launch()).setup()
        val startUp = controller.get()
        assertEquals(app.getString(R.string.language_title), startUp.supportActionBar!!.title)

        // Row 1 of the language list is expected to store "ar" as the language setting.
        languages(startUp).getChildAt(1).performClick()
        assertEquals("ar", prefs.getString("languageSettings", null))

        stepperButton(startUp, 1).performClick()
        assertEquals(app.getString(R.string.location_title), startUp.supportActionBar!!.title)
        // Pressing next with no city stored must show the startup_location_title toast and keep
        // the location step open.
        stepperButton(startUp, 1).performClick()
        assertEquals(app.getString(R.string.startup_location_title), ShadowToast.getTextOfLatestToast())

        startUp.requireViewById<View>(R.id.locate_me_btn).performClick()
        val request = shadowOf(startUp).nextStartedActivityForResult
        assertEquals(LocationActivity::class.java.name, request.intent.component!!.className)
        // The city is stored before the result is delivered, so the step reads it when it handles
        // the returned result; the test then expects Erbil to appear among the step's texts.
        Robo.storeCity()
        shadowOf(startUp).receiveResult(request.intent, Activity.RESULT_OK, null)
        assertTrue(Robo.texts(startUp).any { it.contains("Erbil") })

        stepperButton(startUp, 1).performClick()
        // With a city stored, next leaves the stepper for the main screen and the first-run
        // activity finishes.
        assertEquals(MainActivity::class.java.name, shadowOf(startUp).nextStartedActivity.component!!.className)
        assertTrue(startUp.isFinishing)
    }

    @Test
    fun firstRunStepsSurviveRecreation() {
        val controller = Robolectric.buildActivity(StartUpActivity::class.java, launch()).setup()
        // On the first step the back button (index 0) is invisible.
        assertEquals(View.INVISIBLE, stepperButton(controller.get(), 0).visibility)
        languages(controller.get()).getChildAt(1).performClick()

        controller.recreate()
        // After recreation exactly one language radio is checked, and it must still be row 1.
        val checked = Robo.all(languages(controller.get())).filterIsInstance<RadioButton>().map { it.isChecked }
        assertEquals(1, checked.indexOf(true))
        stepperButton(controller.get(), 1).performClick()
        assertEquals(app.getString(R.string.location_title), controller.get().supportActionBar!!.title)

        controller.recreate()
        assertEquals(app.getString(R.string.location_title), controller.get().supportActionBar!!.title)
        // requireViewById throws if the location step's button is missing, so this line is the
        // check that the step survived the second recreation.
        controller.get().requireViewById<View>(R.id.locate_me_btn)
    }

    /**
     * Builds the location screen with no intent, so it starts in its own default state.
     */
    private fun locationScreen(): LocationActivity =
        Robolectric.buildActivity(LocationActivity::class.java).setup().get()

    @Test
    fun locationScreenDetectsTheCityAndSavesIt() {
        // The permission is granted before the screen is built so the screen goes straight to
        // detection.
        shadowOf(app as android.app.Application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val manager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // A GPS fix at London's coordinates, stamped with the current time, is what the screen
        // reverse-geocodes into its city label.
        shadowOf(manager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 51.5; longitude = -0.12; time = System.currentTimeMillis()
        })
        val screen = locationScreen()
        waitFor("detected city") { screen.binding.tvLocationInfo.text == "London, United Kingdom" }

        // The toolbar's action reads light on the primary colour.
        assertEquals(android.graphics.Color.WHITE, screen.requireViewById<android.widget.TextView>(R.id.action_save_location).textColors.defaultColor)
        shadowOf(screen).clickMenuItem(R.id.action_save_location)
        // Saving writes the city as JSON under "location", returns RESULT_OK to the caller and
        // finishes the screen.
        assertTrue(prefs.getString("location", "")!!.contains("\"name\":\"London\""))
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun locationScreenPointsToSearchWhenLocationIsOff() {
        shadowOf(app as android.app.Application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // With the permission granted but location switched off, the screen shows a TapTargetView
        // hint that points to search and shows the not-found status.
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(false)
        val screen = locationScreen()
        waitFor("hint") { Robo.find<TapTargetView>(screen.window.decorView) != null }
        assertEquals(app.getString(R.string.location_detector_status_not_found), screen.binding.tvLocationStatus.text)
    }

    @Test
    fun locationScreenReportsADeniedPermissionAndSearchesByName() {
        // No permission is granted, so building the screen makes it request one, and the test then
        // reads that request back.
        val screen = locationScreen()
        val asked = shadowOf(screen).lastRequestedPermission
        // Answers with -1, which is PackageManager.PERMISSION_DENIED, once for each permission
        // that was asked.
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            IntArray(asked.requestedPermissions.size) { -1 })
        waitFor("error state") { screen.binding.btnRefresh.visibility == View.VISIBLE }
        assertEquals(app.getString(R.string.location_permission_denied), screen.binding.tvLocationStatus.text)

        // A null location yields an empty cursor rather than an error.
        val cursor = screen.createCursorFromLocation(null)
        assertEquals(0, cursor.count)
        val search = androidx.core.view.MenuItemCompat.getActionView(
            screen.binding.toolbar.menu.findItem(R.id.action_search_location)) as androidx.appcompat.widget.SearchView
        search.setQuery("Sulay", false)
        // Suggestions load asynchronously; "Sulay" must match exactly one city, whose name is read
        // from cursor column 1, and "Nowhere" must leave the cursor empty.
        waitFor("suggestions") { search.suggestionsAdapter.cursor?.count == 1 }
        val row = search.suggestionsAdapter.cursor.apply { moveToFirst() }
        assertEquals("Sulaymaniyah", row.getString(1))
        search.setQuery("Nowhere", false)
        waitFor("no match") { search.suggestionsAdapter.cursor?.count == 0 }
    }
}
