/*
 * Application subclass that does the app's per-process startup work. It calls
 * SharedPreferencesHelper.migrate first, synchronously, then starts shortcut creation on a
 * background coroutine and does not wait for it. Next it sets Crashlytics custom keys and enqueues
 * three daily workers. A boolean preference makes sure shortcuts are published only once per
 * install.
 */
package com.talsarex.myprayers

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.os.Build
import android.os.Bundle
import androidx.annotation.RequiresApi
import androidx.core.content.edit
import androidx.preference.PreferenceManager
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.talsarex.myprayers.extensions.setPrayerCustomKeys
import com.talsarex.myprayers.managers.workers.ForwardAlarmWorker
import com.talsarex.myprayers.managers.workers.PrayersAlarmWorker
import com.talsarex.myprayers.managers.workers.SilentAlarmWorker
import com.talsarex.myprayers.screens.SplashActivity
import com.talsarex.myprayers.utils.SharedPreferencesHelper
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

open class App : Application() {

    /**
     * The scope uses the Default dispatcher and is never cancelled here, so it lasts as long as
     * the process.
     */
    private val applicationScope = CoroutineScope(Dispatchers.Default)

    override fun onCreate() {
        super.onCreate()

        SharedPreferencesHelper.migrate(this)


        // onCreate returns without waiting for this coroutine, so shortcuts may be published after
        // the workers are enqueued.
        applicationScope.launch {
            // Check if SDK is bigger than or same to Nougat, Then build app shortcuts
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                initializeShortcuts()
            }
        }

        FirebaseCrashlytics.getInstance().setPrayerCustomKeys(this)

        initConditionalWorkers()
    }

    /**
     * Each worker gets its own unique name and the KEEP policy. Repeated onCreate calls therefore
     * leave a request that is already scheduled untouched, and each worker runs once per one-day
     * period, only while the device is charging.
     */
    private fun initConditionalWorkers() {
        PeriodicWorkRequest.Builder(
            PrayersAlarmWorker::class.java,
            1,
            TimeUnit.DAYS
        ).setConstraints(
            Constraints.Builder().setRequiresCharging(true).build()
        ).build().also {
            // Because of KEEP, a changed period or constraint here has no effect on devices where
            // this name is already queued.
            WorkManager.getInstance(this)
                .enqueueUniquePeriodicWork(
                    "prayerWorker",
                    ExistingPeriodicWorkPolicy.KEEP,
                    it
                )
        }

        PeriodicWorkRequest.Builder(
            ForwardAlarmWorker::class.java,
            1,
            TimeUnit.DAYS
        ).setConstraints(
            Constraints.Builder().setRequiresCharging(true).build()
        ).build().also {
            WorkManager.getInstance(this)
                .enqueueUniquePeriodicWork(
                    "forwardWorker",
                    ExistingPeriodicWorkPolicy.KEEP,
                    it
                )
        }

        PeriodicWorkRequest.Builder(
            SilentAlarmWorker::class.java,
            1,
            TimeUnit.DAYS
        ).setConstraints(
            Constraints.Builder().setRequiresCharging(true).build()
        ).build().also {
            WorkManager.getInstance(this)
                .enqueueUniquePeriodicWork(
                    "silentWorker",
                    ExistingPeriodicWorkPolicy.KEEP,
                    it
                )
        }
    }

    // Function to initialize appshortcuts
    @RequiresApi(Build.VERSION_CODES.N_MR1)
    private fun initializeShortcuts() {
        val prefs = PreferenceManager.getDefaultSharedPreferences(this)

        // After a successful publish the flag is true, so later launches return here. Labels keep
        // the locale strings that were in effect at first publish.
        if (prefs.getBoolean(getString(R.string.app_shortcut_key), false)) {
            return
        }

        // From qibla screen shortcut
        val bundle1 = Bundle().apply {
            // Each shortcut Intent names its target screen under the fragment_name key, as qibla,
            // azkars or mosques.
            putString("fragment_name", "qibla")
        }

        val intent1 = Intent(this, SplashActivity::class.java).apply {
            // ShortcutInfo requires its Intent to have an action, so ACTION_VIEW is set.
            action = Intent.ACTION_VIEW
            putExtras(bundle1)
        }

        // From azkars screen shortcut
        val bundle2 = Bundle().apply {
            putString("fragment_name", "azkars")
        }

        val intent2 = Intent(this, SplashActivity::class.java).apply {
            action = Intent.ACTION_VIEW
            putExtras(bundle2)
        }

        // From mosques screen shortcut
        val bundle3 = Bundle().apply {
            putString("fragment_name", "mosques")
        }

        val intent3 = Intent(this, SplashActivity::class.java).apply {
            action = Intent.ACTION_VIEW
            putExtras(bundle3)
        }

        val shortcutManager = getSystemService(Context.SHORTCUT_SERVICE) as ShortcutManager

        // Create dynamic shortcuts
        val qibla = ShortcutInfo.Builder(this, "id1").apply {
            setShortLabel(getString(R.string.nav_menu_qibla))
            setLongLabel(getString(R.string.nav_menu_qibla))
            setIcon(Icon.createWithResource(this@App, R.drawable.ic_shortcut_qibla))
            setIntent(intent1)
        }.build()

        val azkars = ShortcutInfo.Builder(this, "id2").apply {
            setShortLabel(getString(R.string.nav_menu_azkars))
            setLongLabel(getString(R.string.nav_menu_azkars))
            setIcon(Icon.createWithResource(this@App, R.drawable.ic_shortcut_azkars))
            setIntent(intent2)
        }.build()

        val mosques = ShortcutInfo.Builder(this, "id4").apply {
            setShortLabel(getString(R.string.nav_menu_mosques))
            setLongLabel(getString(R.string.nav_menu_mosques))
            setIcon(Icon.createWithResource(this@App, R.drawable.ic_shortcut_mosques))
            setIntent(intent3)
        }.build()

        // Assigning dynamicShortcuts replaces the whole existing dynamic set with these three.
        shortcutManager.dynamicShortcuts = listOf(mosques, azkars, qibla)

        // The flag is written only after the shortcuts are set, so an exception before this leaves
        // it false and the next launch tries again.
        prefs.edit { putBoolean(getString(R.string.app_shortcut_key), true) }

    }
}
