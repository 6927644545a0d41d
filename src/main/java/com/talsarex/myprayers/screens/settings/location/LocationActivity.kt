/*
 * Lets the user detect, search for and save a location, then reschedules prayer-related work when
 * it is saved. On start it keeps an unsaved location already held in memory or loads the JSON
 * stored under "location" in default preferences; if neither exists, it asks Locus for the device
 * position and reverse-geocodes it through MuslimRepository. The toolbar search view turns
 * MuslimRepository results into a MatrixCursor whose fourth column carries each location as JSON,
 * and a tapped suggestion is decoded from that column. The locationStatus field decides what
 * showLocationInfo shows, so every caller sets it first. Saving writes the JSON, reschedules three
 * alarm workers and updates widgets, then leaves through onBackPressed, which asks before
 * discarding a location that differs from the stored one.
 */
package com.talsarex.myprayers.screens.settings.location

import android.annotation.SuppressLint
import android.app.Activity
import android.app.SearchManager
import android.content.ComponentName
import android.content.Context
import android.database.Cursor
import android.database.MatrixCursor
import android.os.Bundle
import android.provider.BaseColumns
import android.view.Menu
import android.view.MenuItem
import android.view.View

import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.core.content.edit
import androidx.core.view.MenuItemCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.cursoradapter.widget.CursorAdapter
import androidx.cursoradapter.widget.SimpleCursorAdapter
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager

import com.calrira.locus.Locus
import com.calrira.locus.extensions.isDenied
import com.calrira.locus.extensions.isFatal
import com.calrira.locus.extensions.isPermanentlyDenied
import com.calrira.locus.extensions.isSettingsDenied
import com.calrira.locus.extensions.isSettingsResolutionFailed
import com.getkeepsafe.taptargetview.TapTarget
import com.getkeepsafe.taptargetview.TapTargetView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.GsonBuilder
import com.talsarex.myprayers.R
import com.talsarex.myprayers.databinding.ActivityLocationDetectorBinding
import com.talsarex.myprayers.extensions.setPrayerCustomKeys
import com.talsarex.myprayers.extensions.setSafeArea
import com.talsarex.myprayers.extensions.trackScreen
import com.talsarex.myprayers.managers.Broadcast
import com.talsarex.myprayers.managers.workers.ForwardAlarmWorker
import com.talsarex.myprayers.managers.workers.PrayersAlarmWorker
import com.talsarex.myprayers.managers.workers.SilentAlarmWorker

import dev.ralnovan.muslimdata.models.Location
import dev.ralnovan.muslimdata.repository.MuslimRepository

import kotlinx.coroutines.launch

import timber.log.Timber

class LocationActivity : AppCompatActivity() {
    /**
     * Assigned in onCreate, so reading it in any earlier callback would throw.
     */
    lateinit var binding: ActivityLocationDetectorBinding
    /**
     * The location on screen, which stays unsaved until saveLocationInfo runs; onBackPressed
     * compares it with the stored value.
     */
    var location: Location? = null

    /**
     * Both items stay null until onCreateOptionsMenu runs, which is why every use goes through a
     * safe call.
     */
    private var saveItemMenu: MenuItem? = null
    private var searchItemMenu: MenuItem? = null

    /**
     * Read only by showLocationInfo to pick which views to show; each caller sets it before
     * calling.
     */
    private var locationStatus = LocationStatus.LOADING

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_location_detector)
        binding.root.setSafeArea()

        window.setBackgroundDrawable(null)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_close_white_24dp)
            title = getString(R.string.location_detector_label)
        }

        FirebaseAnalytics.getInstance(this).trackScreen(javaClass.simpleName)

        binding.btnRefresh.setOnClickListener { checkingLocation() }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start; a location detected or picked but not yet saved is kept, else it
        // is loaded from preferences.
        locationStatus = LocationStatus.LOADING
        showLocationInfo()

        val prefs = PreferenceManager.getDefaultSharedPreferences(this)
        // If nothing is stored, getString returns null and Gson returns null for it, which leads
        // to a new detection below.
        location = location ?: GsonBuilder().create().fromJson(prefs.getString("location", null),
                Location::class.java)

        if (location == null) {
            checkingLocation()
        } else {
            locationStatus = LocationStatus.DONE
            showLocationInfo(location)
        }
    }

    override fun onBackPressed() {
        val prefs = PreferenceManager.getDefaultSharedPreferences(this)
        val prefValue = GsonBuilder().create().fromJson(prefs.getString("location", null),
                Location::class.java)
        // The != calls Location's equals. If nothing is stored and nothing was found, both sides
        // are null and the activity closes without asking.
        if (location != prefValue) {
            MaterialAlertDialogBuilder(this)
                    .setTitle(getString(R.string.dialog_location_title))
                    .setMessage(getString(R.string.dialog_location_content))
                    .setPositiveButton(getString(R.string.dialog_location_save)) { dialog, _ ->
                        dialog.dismiss()
                        // saveLocationInfo ends by calling onBackPressed again, and that call
                        // compares against the value it has just written.
                        saveLocationInfo()
                    }
                    .setNegativeButton(getString(R.string.dialog_location_discard)) { dialog, _ ->
                        dialog.dismiss()
                        // Calls the superclass directly so the comparison above is skipped and the
                        // unsaved location is dropped.
                        super.onBackPressed()
                    }
                    .show()
        } else super.onBackPressed()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.location_menu, menu)

        saveItemMenu = menu.findItem(R.id.action_save_location)
        // Save stays disabled until a location reaches the DONE state.
        saveItemMenu?.isEnabled = false

        searchItemMenu = menu.findItem(R.id.action_search_location)
        val view = MenuItemCompat.getActionView(searchItemMenu) as SearchView
        // Lets the expanded search field take the full toolbar width.
        view.maxWidth = Int.MAX_VALUE
        // Maps the two suggestion text columns onto text1 and text2 of simple_list_item_2.
        val from: Array<String> = arrayOf(SearchManager.SUGGEST_COLUMN_TEXT_1, SearchManager.SUGGEST_COLUMN_TEXT_2)
        val to: IntArray = intArrayOf(android.R.id.text1, android.R.id.text2)
        // Starts with no cursor; swapCursor supplies a new one for each set of search results.
        val suggestionAdapter: CursorAdapter = object : SimpleCursorAdapter(
                this,
                android.R.layout.simple_list_item_2,
                null,
                from,
                to,
                CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER
        ) {}

        view.suggestionsAdapter = suggestionAdapter

        view.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                // Returning false leaves a submitted query to SearchView's own handling.
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                // For example, "Ca" starts no lookup and keeps the current suggestions, while
                // "Cai" starts one.
                if (newText.length < 3) return false

                lifecycleScope.launch {
                    // Each qualifying keystroke launches its own lookup; only the one for the text
                    // still typed sets the suggestions shown.
                    val suggestions = MuslimRepository(this@LocationActivity).searchLocation(newText)
                    // Drops results that arrive late. If a lookup for "Cai" returns after the text
                    // has become "Cair", it is discarded.
                    if (view.query.toString() != newText) return@launch
                    suggestionAdapter.swapCursor(createCursorFromLocation(suggestions))
                }

                return true
            }
        })

        view.setOnSuggestionListener(object : SearchView.OnSuggestionListener {
            override fun onSuggestionSelect(position: Int): Boolean {
                return false
            }

            override fun onSuggestionClick(position: Int): Boolean {
                // For a cursor adapter, getItem returns the cursor moved to the tapped row.
                val cursor = view.suggestionsAdapter.getItem(position) as Cursor

                Timber.i(cursor.getString(3))

                // Column 3 is SUGGEST_COLUMN_INTENT_DATA, which createCursorFromLocation fills
                // with the whole location as JSON.
                location = GsonBuilder().create().fromJson(cursor.getString(3), Location::class.java)
                // The picked location is shown and save becomes enabled, but nothing is stored
                // yet.
                searchItemMenu?.collapseActionView()

                locationStatus = LocationStatus.DONE
                showLocationInfo(location)
                return true
            }
        })

        // Assumes current activity is the searchable activity
        val searchManager = getSystemService(Context.SEARCH_SERVICE) as SearchManager
        // Takes the searchable configuration from this activity's own component.
        view.setSearchableInfo(searchManager.getSearchableInfo(ComponentName(this,
                LocationActivity::class.java)))
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            R.id.action_save_location -> {
                saveLocationInfo()
                true
            }
            // Consumes the tap; the collapsible action view expands on its own.
            R.id.action_search_location -> {
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Builds a suggestion cursor from search results. A null list gives an empty cursor. The row
     * id is the list index, so two results give rows (0, name, country, json) and (1, name,
     * country, json).
     */
    fun createCursorFromLocation(locations: List<Location>?): Cursor {
        // Define columns of cursor
        val columns: Array<String> = arrayOf(
                BaseColumns._ID,
                SearchManager.SUGGEST_COLUMN_TEXT_1,
                SearchManager.SUGGEST_COLUMN_TEXT_2,
                SearchManager.SUGGEST_COLUMN_INTENT_DATA
        )
        // Create cursor
        val matrixCursor = MatrixCursor(columns)
        // Populate cursor with locations
        locations?.forEachIndexed { i, item ->
            matrixCursor.addRow(arrayOf(i, item.name, item.countryName, GsonBuilder().create().toJson(item)))
        }
        return matrixCursor
    }

    /**
     * Runs at start when nothing is known and whenever refresh is tapped; the screen stays in
     * LOADING until a result or an error arrives.
     */
    private fun checkingLocation() {
        locationStatus = LocationStatus.LOADING
        showLocationInfo()
        Locus.getCurrentLocation(this) { result ->
            result.location?.let {
                // Geocoding runs in a coroutine, so the status stays LOADING until findLocation
                // finishes.
                findLocation(it.latitude, it.longitude)
            }

            result.error?.let {
                locationStatus = LocationStatus.ERROR
                Timber.e(it)

                // Permission denials get their own message; every other error falls back to the
                // not-found message.
                val messageRes = when {
                    it.isDenied || it.isPermanentlyDenied -> R.string.location_permission_denied
                    it.isFatal || it.isSettingsDenied || it.isSettingsResolutionFailed -> R.string.location_detector_status_not_found
                    else -> R.string.location_detector_status_not_found
                }

                showLocationInfo(errorMessageRes = messageRes)
            }
        }
    }

    private fun findLocation(latitude: Double, longitude: Double) {
        lifecycleScope.launch {
            // The result replaces location, even one the user picked from search while the lookup
            // was running.
            location = MuslimRepository(this@LocationActivity).reverseGeocoder(latitude, longitude)
            locationStatus = LocationStatus.DONE

            showLocationInfo(location)
        }
    }

    /**
     * Only the branch for the current status uses its arguments: location is read only in DONE and
     * errorMessageRes only in ERROR. LOADING takes no arguments.
     */
    private fun showLocationInfo(location: Location? = null, @StringRes errorMessageRes: Int? = null) {
        when (locationStatus) {
            LocationStatus.LOADING -> {
                binding.progressDetector.isVisible = true
                binding.tvProgressSubtitle.isVisible = true
                binding.tvLocationTitle.isGone = true
                binding.tvLocationStatus.isGone = true
                binding.ivStatusIcon.isGone = true
                binding.btnRefresh.isGone = true
                binding.tvLocationInfo.isGone = true
                binding.ivLocationIcon.isGone = true
                saveItemMenu?.isEnabled = false
            }
            LocationStatus.ERROR -> {
                binding.tvLocationStatus.text =
                        getString(errorMessageRes ?: R.string.location_detector_status_not_found)
                binding.progressDetector.isGone = true
                binding.tvProgressSubtitle.isGone = true
                binding.tvLocationTitle.isGone = true
                binding.tvLocationInfo.isGone = true
                binding.ivLocationIcon.isGone = true
                binding.tvLocationStatus.isVisible = true
                binding.ivStatusIcon.isVisible = true
                binding.btnRefresh.isVisible = true
                saveItemMenu?.isEnabled = false

                // On error it also highlights the search action so the user can enter a location
                // by hand.
                showSearchIcon()
            }
            LocationStatus.DONE -> {
                @SuppressLint("SetTextI18n")
                binding.tvLocationInfo.text = "${location?.name}, ${location?.countryName}"
                binding.tvLocationStatus.text = getString(R.string.location_detector_status_incorrect)
                binding.progressDetector.isGone = true
                binding.tvProgressSubtitle.isGone = true
                binding.tvLocationTitle.isVisible = true
                binding.tvLocationStatus.isVisible = true
                binding.ivStatusIcon.isVisible = true
                binding.btnRefresh.isVisible = true
                binding.tvLocationInfo.isVisible = true
                binding.ivLocationIcon.isVisible = true
                // DONE is the only state that enables save.
                saveItemMenu?.isEnabled = true
            }
        }
    }

    private fun showSearchIcon() {
        // The search item's view can be missing, for example before the menu is laid out; then no
        // tip is shown.
        findViewById<View>(R.id.action_search_location)?.let {
            TapTargetView.showFor(this,
                    TapTarget.forView(findViewById(R.id.action_search_location),
                            getString(R.string.action_search_location),
                            getString(R.string.location_detector_tip))
                            .outerCircleColor(R.color.primary)
                            .targetCircleColor(R.color.white)
                            .titleTextSize(24)
                            .titleTextColor(R.color.white)
                            .descriptionTextSize(18)
                            .descriptionTextColor(R.color.white)
                            .dimColor(R.color.black)
                            .drawShadow(true)
                            .tintTarget(true)
                            .transparentTarget(false)
                            .targetRadius(60),
                    object : TapTargetView.Listener() {
                        override fun onTargetClick(view: TapTargetView) {
                            super.onTargetClick(view)
                            // Tapping the highlighted target opens the search field.
                            MenuItemCompat.expandActionView(searchItemMenu)
                        }
                    })
        }
    }

    private fun saveLocationInfo() {
        val prefs = PreferenceManager.getDefaultSharedPreferences(this)
        prefs.edit {
            // Serializes the location on screen, replacing whatever was stored under "location".
            putString("location", GsonBuilder().create().toJson(location))
        }
        // These run only after the preference edit has been applied, followed by the widget
        // update.
        PrayersAlarmWorker.rescheduleAlarm(this)
        ForwardAlarmWorker.rescheduleAlarm(this)
        SilentAlarmWorker.rescheduleAlarm(this)
        Broadcast.updateWidgetBroadcast(this)

        FirebaseCrashlytics.getInstance().setPrayerCustomKeys(this)

        // Tells the caller a save took place; onBackPressed then finds the stored value equal to
        // the shown one and closes.
        setResult(Activity.RESULT_OK)
        onBackPressed()
    }
}
