/*
 * Hosts the app's five tab screens in one container and switches them from the bottom navigation
 * bar, from a name sent in the launch extras, or from the back button. Every swap goes through
 * replaceFragment, which gives the incoming fragment one shared tag, so onBackPressed can find
 * whichever screen is showing. On a fresh start the activity shows the prayers tab and then acts
 * on at most one launch extra. On API 33+ it asks for the notification permission. Each resume
 * re-runs the alarm checks and a Play in-app update check, whose result comes back through
 * onActivityResult.
 */
package com.talsarex.myprayers.screens

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.firebase.analytics.FirebaseAnalytics
import com.talsarex.myprayers.R
import com.talsarex.myprayers.databinding.ActivityMainBinding
import com.talsarex.myprayers.extensions.openFacebook
import com.talsarex.myprayers.extensions.openGooglePlay
import com.talsarex.myprayers.extensions.openInstagram
import com.talsarex.myprayers.extensions.openTelegram
import com.talsarex.myprayers.extensions.openTwitter
import com.talsarex.myprayers.extensions.openUrl
import com.talsarex.myprayers.extensions.sendFeedback
import com.talsarex.myprayers.extensions.setSafeArea
import com.talsarex.myprayers.managers.AzkarAlarmManager
import com.talsarex.myprayers.managers.workers.PrayersAlarmWorker
import com.talsarex.myprayers.screens.about.AboutActivity
import com.talsarex.myprayers.screens.azkars.AzkarsFragment
import com.talsarex.myprayers.screens.more.MoreFragment
import com.talsarex.myprayers.screens.names.NamesFragment
import com.talsarex.myprayers.screens.prayers.PrayersFragment
import com.talsarex.myprayers.screens.qibla.QiblaFragment
import com.talsarex.myprayers.screens.settings.SettingsActivity
import timber.log.Timber

class MainActivity : AppCompatActivity() {

    /**
     * Keys and values the launch intent may carry: each PAYLOAD_ key selects one action in
     * handleIntentData, and the FRAGMENT_ and ACTIVITY_ strings are the values that
     * replaceFragmentByName accepts for the fragment_name key.
     */
    companion object {
        /**
         * Request code for the update flow; onActivityResult only inspects results that carry it.
         */
        const val UPDATE_REQUEST_CODE = 100
        /**
         * One tag shared by every fragment placed in the container, so a lookup by it returns the
         * fragment currently shown.
         */
        const val FRAGMENT_TAG = "prayer fragments"
        const val PAYLOAD_FRAGMENT_NAME = "fragment_name"
        const val PAYLOAD_FACEBOOK = "facebook"
        const val PAYLOAD_TWITTER = "twitter"
        const val PAYLOAD_INSTAGRAM = "instagram"
        const val PAYLOAD_TELEGRAM = "telegram"
        const val PAYLOAD_PLAY_STORE = "play_store"
        const val PAYLOAD_FEEDBACK = "feedback"
        const val PAYLOAD_WEB_URL = "web_url"
        const val FRAGMENT_PRAYERS = "prayers"
        const val FRAGMENT_AZKARS = "azkars"
        const val FRAGMENT_QIBLA = "qibla"
        const val FRAGMENT_NAMES = "names"
        const val FRAGMENT_MORE = "more"
        const val FRAGMENT_MOSQUES = "mosques"
        const val FRAGMENT_INVITE = "invite"
        const val ACTIVITY_ABOUT = "about"
        const val ACTIVITY_SETTINGS = "settings"
    }

    /**
     * True for two seconds after a back press on the prayers tab; a second press within that
     * window leaves the screen.
     */
    private var isDoubleBack = false
    private lateinit var binding: ActivityMainBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_main)

        binding.root.setSafeArea()

        // Clears the window's background drawable, leaving only the layout's own drawing behind
        // the fragments.
        window.setBackgroundDrawable(null)

        // A tab tap swaps in a fresh fragment without passing an item id, because the bar already
        // marks the tapped item; returning true keeps that selection.
        binding.bottomNavigationView.setOnItemSelectedListener {
            when (it.itemId) {
                R.id.prayers_nav -> replaceFragment(PrayersFragment())
                R.id.azkars_nav -> replaceFragment(AzkarsFragment())
                R.id.qibla_nav -> replaceFragment(QiblaFragment())
                R.id.names_nav -> replaceFragment(NamesFragment())
                R.id.more_nav -> replaceFragment(MoreFragment())
            }
            true
        }

        // Only on a fresh start: after recreation the fragment manager restores the previous
        // screen, and replacing it here would reset the chosen tab.
        if (savedInstanceState == null) {
            replaceFragment(PrayersFragment(), R.id.prayers_nav)
        }

        // Handle extras passed with the launching intent, once: a recreated screen keeps its state.
        if (savedInstanceState == null && intent != null && intent.extras != null) {
            handleIntentData()
        }

        // Request the notification permission if the API level is 33 or greater.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            if (!checkNotificationPermission()) {
                requestNotificationPermission()
            }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the foreground, so the alarms and the update check are
        // re-evaluated after the user has been away, not only at launch.
        PrayersAlarmWorker.checkAlarm(this)
        AzkarAlarmManager(this).rescheduleAlarm()
        checkAppUpdate()
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A non-OK result, such as the user cancelling the immediate update, is only logged.
        if (requestCode == UPDATE_REQUEST_CODE) {
            if (resultCode != RESULT_OK) {
                Timber.i("MY_APP: Update flow failed! Result code: $resultCode")
            }
        }
    }

    private fun checkNotificationPermission(): Boolean {
        return ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.POST_NOTIFICATIONS
        ) == PackageManager.PERMISSION_GRANTED
    }


    private fun requestNotificationPermission() {
        val permissions = arrayOf(
            Manifest.permission.POST_NOTIFICATIONS
        )
        ActivityCompat.requestPermissions(this, permissions, 0)
    }

    /**
     * Keys are tested in a fixed order and the first one present wins: extras holding both
     * facebook and fragment_name open only Facebook. A bundle with none of these keys does
     * nothing, and a key holding a non-string value passes null to its handler.
     */
    private fun handleIntentData() {
        val bundle = intent.extras
        if (bundle != null) {
            if (bundle.containsKey(PAYLOAD_FACEBOOK)) {
                openFacebook(bundle.getString(PAYLOAD_FACEBOOK))
                return
            }
            if (bundle.containsKey(PAYLOAD_TWITTER)) {
                openTwitter(bundle.getString(PAYLOAD_TWITTER))
                return
            }
            if (bundle.containsKey(PAYLOAD_INSTAGRAM)) {
                openInstagram(bundle.getString(PAYLOAD_INSTAGRAM))
                return
            }
            if (bundle.containsKey(PAYLOAD_TELEGRAM)) {
                openTelegram(bundle.getString(PAYLOAD_TELEGRAM))
                return
            }
            if (bundle.containsKey(PAYLOAD_PLAY_STORE)) {
                openGooglePlay(bundle.getString(PAYLOAD_PLAY_STORE))
                return
            }
            if (bundle.containsKey(PAYLOAD_FRAGMENT_NAME)) {
                replaceFragmentByName(bundle.getString(PAYLOAD_FRAGMENT_NAME))
                return
            }
            if (bundle.containsKey(PAYLOAD_FEEDBACK)) {
                sendFeedback()
                return
            }
            if (bundle.containsKey(PAYLOAD_WEB_URL)) {
                openUrl(bundle.getString(PAYLOAD_WEB_URL))
                return
            }
        }
    }

    /**
     * Maps a name from the fragment_name extra to a tab, the share chooser or another screen. The
     * tab cases also select the matching bar item so the bar agrees with the content. Null or an
     * unknown name matches no branch and changes nothing.
     */
    fun replaceFragmentByName(fragmentName: String?) {
        when (fragmentName) {
            FRAGMENT_PRAYERS -> replaceFragment(PrayersFragment(), R.id.prayers_nav)
            FRAGMENT_AZKARS -> replaceFragment(AzkarsFragment(), R.id.azkars_nav)
            FRAGMENT_QIBLA -> replaceFragment(QiblaFragment(), R.id.qibla_nav)
            FRAGMENT_NAMES -> replaceFragment(NamesFragment(), R.id.names_nav)
            FRAGMENT_MORE -> replaceFragment(MoreFragment(), R.id.more_nav)
            FRAGMENT_MOSQUES -> {
            }
            FRAGMENT_INVITE -> inviteFriends()
            ACTIVITY_ABOUT -> openAbout()
            ACTIVITY_SETTINGS -> openSettings()
        }
    }

    /**
     * Back from any tab other than prayers returns to prayers instead of leaving. On prayers, the
     * first press sets isDoubleBack and shows a toast, and a press within 2000 ms runs the default
     * back handling. For example, presses at 0 s and 1.5 s exit, while presses at 0 s and 2.5 s
     * only show the toast twice.
     */
    override fun onBackPressed() {
        val currentFragment = supportFragmentManager.findFragmentByTag(FRAGMENT_TAG)
        if (currentFragment !is PrayersFragment) {
            replaceFragment(PrayersFragment(), R.id.prayers_nav)
            return
        }
        if (isDoubleBack) {
            super.onBackPressed()
            return
        }
        isDoubleBack = true
        Toast.makeText(
            this,
            getString(R.string.tap_again_exit),
            Toast.LENGTH_SHORT
        )
            .show()
        // Clears the flag after two seconds on the current thread's looper.
        Handler().postDelayed(
            Runnable { this.isDoubleBack = false },
            2000
        )
    }

    /**
     * Replaces the container's content under the shared tag. commitAllowingStateLoss does not
     * throw when called after the state has been saved, but such a change can be lost on restore.
     * The id, when given, moves the bar highlight for switches that did not come from a tab tap.
     */
    private fun replaceFragment(fragment: Fragment, id: Int? = null) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, fragment, FRAGMENT_TAG)
            .commitAllowingStateLoss()
        if (id != null)
            binding.bottomNavigationView.selectedItemId = id
    }

    private fun inviteFriends() {
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "text/plain"
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.invite_friends_title))
        // The body is the invite text followed by the app_link string formatted with this package
        // name.
        val shareBody = getString(R.string.invite_friends_link) + getString(R.string.app_link, packageName)
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody)

        val dialogIntent = Intent.createChooser(
            shareIntent,
            getString(R.string.invite_friends_dialog_title)
        )
        dialogIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        // The activity starts only if something can handle the chooser; the analytics event below
        // is logged either way.
        if (dialogIntent.resolveActivity(packageManager) != null) {
            startActivity(dialogIntent)
        }

        // analytics

        val bundle = Bundle()
        bundle.putString(getString(R.string.invite_friends_name), "invite")
        val mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
        mFirebaseAnalytics.logEvent(getString(R.string.invite_friends), bundle)
    }

    private fun openAbout() {
        val intent = Intent(this, AboutActivity::class.java)
        startActivity(intent)
    }

    private fun openSettings() {
        val intent = Intent(this, SettingsActivity::class.java)
        startActivity(intent)
    }

    /**
     * A new update manager is built on each resume. An immediate update starts when one is
     * available and allowed, or resumes when a developer-triggered update is already running. Any
     * other state does nothing. The outcome arrives in onActivityResult under UPDATE_REQUEST_CODE.
     */
    private fun checkAppUpdate() {
        val appUpdateManager = AppUpdateManagerFactory.create(this)
        // Returns a task that delivers the current update info.
        val appUpdateInfoTask = appUpdateManager.appUpdateInfo
        // Checks that the platform will allow the specified type of update.
        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)
            ) {
                // Request the update.
                appUpdateManager.startUpdateFlowForResult(
                    appUpdateInfo,
                    AppUpdateType.IMMEDIATE,
                    this,
                    UPDATE_REQUEST_CODE
                )
            } else if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                // If an in-app update is already running, resume the update.
                appUpdateManager.startUpdateFlowForResult(
                    appUpdateInfo,
                    AppUpdateType.IMMEDIATE,
                    this,
                    UPDATE_REQUEST_CODE
                )
            }
        }
    }
}
