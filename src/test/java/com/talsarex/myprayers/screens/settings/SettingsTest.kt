/*
 * Robolectric tests of SettingsActivity's preference screens and of NotificationToneActivity.
 * settings builds one activity per test instance, and screen reads whichever
 * PreferenceFragmentCompat is in the settings container at that moment. pref finds a preference by
 * key and open taps a row by title, so after open both helpers work on the sub-screen. The tests
 * check stored values, summaries, dialogs from custom preferences, WorkManager jobs tagged with
 * the PrayersAlarmWorker class name, and media players captured through ShadowMediaPlayer's create
 * listener.
 */
package com.talsarex.myprayers.screens.settings

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.widget.SeekBar
import android.widget.TimePicker
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreference
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkManager
import com.talsarex.myprayers.R
import com.talsarex.myprayers.Robo
import com.talsarex.myprayers.Robo.app
import com.talsarex.myprayers.Robo.prefs
import com.talsarex.myprayers.Robo.waitFor
import com.talsarex.myprayers.managers.workers.PrayersAlarmWorker
import com.talsarex.myprayers.screens.settings.location.LocationActivity
import com.talsarex.myprayers.screens.settings.notificationTone.NotificationToneActivity
import com.talsarex.myprayers.screens.settings.preferences.SeekBarPreference
import com.talsarex.myprayers.screens.settings.preferences.TimePreference
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    /**
     * Built when the test instance is created, before the test body runs, so a city stored in the
     * body is not there when this activity first shows.
     */
    private val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()

    /**
     * A getter rather than a stored value: after open or back the container holds a different
     * fragment, and each call sees the current one.
     */
    private val screen get() = settings.supportFragmentManager.findFragmentById(R.id.settings_container) as PreferenceFragmentCompat

    /**
     * Throws when the key is not on the screen shown at that moment.
     */
    private fun <T : Preference> pref(key: String): T = screen.findPreference<T>(key)!!

    /** Opens the sub-screen whose row has this title, as a tap on it does. */
    private fun open(title: Int) {
        // Only the top-level rows of the shown screen are searched, and first throws if no title
        // matches.
        val row = (0 until screen.preferenceScreen.preferenceCount).map { screen.preferenceScreen.getPreference(it) }
            .first { it.title == app.getString(title) }
        row.performClick()
        waitFor { true }
    }

    /** Changes a preference as its dialog or switch does: the listener first, then the value. */
    private fun change(pref: ListPreference, value: String) {
        // A listener that returns false leaves the value unchanged, as a rejected change in the
        // real dialog would.
        if (pref.callChangeListener(value)) pref.value = value
    }

    /**
     * Counts every WorkInfo under the tag, whatever its state, so each reschedule shows up as one
     * more.
     */
    private fun prayerWorkers() = WorkManager.getInstance(app).getWorkInfosByTag(PrayersAlarmWorker::class.java.name).get().size

    @Test
    fun rootAppliesTheLanguageShowsTheCityAndOpensSubScreens() {
        Robo.storeCity()
        // A second activity is built after the city is stored, since the one in the field was
        // built before it.
        val controller = Robolectric.buildActivity(SettingsActivity::class.java).setup()
        val settings = controller.get()
        val root = settings.supportFragmentManager.findFragmentById(R.id.settings_container) as PreferenceFragmentCompat
        val location = root.findPreference<Preference>("locationSettings")!!
        assertEquals("Erbil, Iraq", location.summary)
        assertEquals(LocationActivity::class.java.name, location.intent!!.component!!.className)

        // an open sub-screen stays open when the screen is recreated, and back returns to the root
        (0 until root.preferenceScreen.preferenceCount).map { root.preferenceScreen.getPreference(it) }
            .first { it.title == app.getString(R.string.settings_prayer_times) }.performClick()
        waitFor { true }
        controller.recreate()
        waitFor { true }
        // A lambda, so each check reads the fragment from the recreated activity and not from the
        // one before.
        val shown = { controller.get().supportFragmentManager.findFragmentById(R.id.settings_container) as PreferenceFragmentCompat }
        assertTrue(shown().findPreference<Preference>("locationSettings") == null)
        controller.get().onBackPressedDispatcher.onBackPressed()
        waitFor { true }
        assertTrue(shown().findPreference<Preference>("locationSettings") != null)

        change(shown().findPreference("languageSettings")!!, "ar")
        assertEquals("ar", prefs.getString("languageSettings", null))
        // The choice is stored and also applied app-wide through AppCompatDelegate's application
        // locales.
        assertEquals("ar", AppCompatDelegate.getApplicationLocales().toLanguageTags())
    }

    @Test
    fun prayerTimeSettingsHideMethodsForFixedCitiesAndRescheduleOnChange() {
        Robo.storeCity()
        open(R.string.settings_prayer_times)
        // The default stored city hides the method row, while LONDON below shows it.
        assertFalse(pref<ListPreference>("prayerMethods").isVisible)

        Robo.storeCity(Robo.LONDON)
        // Going back and opening the sub-screen again builds its fragment after LONDON is stored.
        settings.onBackPressed(); waitFor { true }
        open(R.string.settings_prayer_times)
        val method = pref<ListPreference>("prayerMethods")
        assertTrue(method.isVisible)
        // The work count is taken before the change, so each reschedule is checked as one more
        // job.
        val before = prayerWorkers()
        change(method, "3")
        assertEquals("3", prefs.getString("prayerMethods", null))
        assertEquals("Umm al-Qura, Makkah", method.summary)
        waitFor("rescheduled") { prayerWorkers() == before + 1 }
        val format = pref<SwitchPreference>("timeFormat")
        format.performClick()
        assertEquals(app.getString(R.string.prayer_time_format_24), format.summary)

        open(R.string.settings_adjust_times)
        pref<SeekBarPreference>("adjustFajr").performClick()
        waitFor { true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Nothing is stored until the positive button, which saves the bar's position 65 as
        // adjustFajr 5.
        dialog.requireViewById<SeekBar>(R.id.seek_bar).progress = 65
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { true }
        assertEquals(5, prefs.getInt("adjustFajr", 0))
        waitFor("rescheduled again") { prayerWorkers() == before + 2 }

        pref<SeekBarPreference>("adjustIsha").performClick()
        waitFor { true }
        val cancelled = ShadowDialog.getLatestDialog() as AlertDialog
        cancelled.requireViewById<SeekBar>(R.id.seek_bar).progress = 90
        // The negative button discards the moved bar, so the key is never written.
        cancelled.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        waitFor { true }
        assertFalse(prefs.contains("adjustIsha"))
    }

    @Test
    fun notificationScreensOpenTheToneScreenAndSetReminderTimes() {
        open(R.string.settings_notifications)
        open(R.string.settings_prayer_notifications)
        val tone = pref<Preference>("asrToneUri")
        // With no asrToneUri stored, the summary shows the default tone name.
        assertEquals("Makkah azan", tone.summary)
        // The tone screen learns which preference key to write through the tone-uri-key extra.
        assertEquals("asrToneUri", tone.intent!!.getStringExtra("tone-uri-key"))
        assertEquals(NotificationToneActivity::class.java.name, tone.intent!!.component!!.className)

        settings.onBackPressed(); waitFor { true }
        open(R.string.settings_azkar_notifications)
        pref<TimePreference>("morningAzkarTime").performClick()
        waitFor { true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.requireViewById<TimePicker>(R.id.time_picker).apply { hour = 6; minute = 15 }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { true }
        // 6:15 is stored as minutes after midnight: 6 * 60 + 15 = 375.
        assertEquals(375, prefs.getInt("morningAzkarTime", 0))
    }

    @Test
    fun toneScreenPicksAMuazinSavesItAndAsksBeforeDiscarding() {
        fun source(name: String) = DataSource.toDataSource(app, Uri.parse("android.resource://com.talsarex.myprayers/raw/$name"))
        // Each bundled tone gets a 10 000 ms duration so its preview can prepare.
        for (name in listOf("mecca", "mecca_short", "madina"))
            ShadowMediaPlayer.addMediaInfo(source(name), ShadowMediaPlayer.MediaInfo(10_000, 0))
        val players = mutableListOf<android.media.MediaPlayer>()
        // Every player the tone screen creates is kept, so players.last() is always the newest
        // preview.
        ShadowMediaPlayer.setCreateListener { player, _ -> players += player }
        val intent = Intent(app, NotificationToneActivity::class.java)
            .putExtra("tone-uri-key", "asrToneUri").putExtra("tone-title-key", "asrToneName")
        val tone = Robolectric.buildActivity(NotificationToneActivity::class.java, intent).setup().get()
        tone.requireViewById<android.view.View>(R.id.ll_muazins_list).performClick()
        waitFor { true }
        val muazins = ShadowDialog.getLatestDialog() as AlertDialog
        val list = Robo.find<RecyclerView>(muazins.window!!.decorView)!!
        // The list is measured and laid out by hand, so findViewHolderForAdapterPosition finds
        // rows 1 and 2.
        list.measure(0, 0); list.layout(0, 0, 1000, 3000)
        fun row(position: Int) = list.findViewHolderForAdapterPosition(position)!!.itemView
        fun play(position: Int) = row(position).requireViewById<android.widget.ImageView>(R.id.muazin_play)
        fun playing(name: String) = shadowOf(players.last()).state == ShadowMediaPlayer.State.STARTED &&
            shadowOf(players.last()).dataSource == source(name)
        play(1).performClick()
        assertTrue(playing("mecca_short"))
        assertEquals(R.drawable.ic_pause_white_24dp, shadowOf(play(1).drawable).createdFromResId)
        play(2).performClick()
        assertTrue(playing("madina"))
        // Starting row 2 stops row 1's preview: row 1 goes back to Play while row 2 shows Pause.
        assertEquals(listOf("Play", "Pause"), listOf(play(1).tag, play(2).tag))
        play(2).performClick()
        assertFalse(shadowOf(players.last()).state == ShadowMediaPlayer.State.STARTED)
        // a preview played to its end is released and its row shows Play again
        play(1).performClick()
        val preview = players.last()
        // 11 s of looper time runs past the 10 s preview, so it completes and ends up released.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(11))
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(preview).state)
        assertEquals("Play", play(1).tag)
        // Tapping a title selects that muazin, and the positive button closes the list keeping
        // madina.
        row(2).requireViewById<android.view.View>(R.id.muazin_title).performClick()
        muazins.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { true }
        assertFalse(muazins.isShowing)

        // Back with an unsaved choice asks first; the positive answer saves the URI and title
        // under the keys from the extras and finishes the screen.
        tone.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, android.view.KeyEvent(0, android.view.KeyEvent.KEYCODE_BACK))
        waitFor { true }
        val ask = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(Robo.texts(ask.window!!.decorView).contains(app.getString(R.string.dialog_notification_title)))
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals("android.resource://com.talsarex.myprayers/raw/madina", prefs.getString("asrToneUri", null))
        assertEquals("Madinah", prefs.getString("asrToneName", null))
        assertTrue(tone.isFinishing)
    }

    @Test
    fun toneScreenTakesASystemToneOrAnAudioFile() {
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(10_000, 0) }
        shadowOf(app as android.app.Application).grantPermissions(android.Manifest.permission.READ_MEDIA_AUDIO)
        val intent = Intent(app, NotificationToneActivity::class.java)
            .putExtra("tone-uri-key", "fajrToneUri").putExtra("tone-title-key", "fajrToneName")
        val players = mutableListOf<android.media.MediaPlayer>()
        ShadowMediaPlayer.setCreateListener { player, _ -> players += player }
        val controller = Robolectric.buildActivity(NotificationToneActivity::class.java, intent).setup()
        val tone = controller.get()

        // another app takes the audio focus for good: a drag finds no player, play prepares one again
        val audio = app.getSystemService(android.media.AudioManager::class.java)
        tone.requireViewById<android.view.View>(R.id.iv_player).performClick()
        shadowOf(audio).lastAudioFocusRequest.listener.onAudioFocusChange(android.media.AudioManager.AUDIOFOCUS_LOSS)
        // Called directly on the activity, as the end of a drag would call it, while no player is
        // held.
        tone.onStopTrackingTouch(tone.requireViewById(R.id.sk_player_progress))
        tone.requireViewById<android.view.View>(R.id.iv_player).performClick()
        // players.last() is the player prepared again by the second play tap.
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(players.last()).state)

        tone.requireViewById<android.view.View>(R.id.ll_sd_card).performClick()
        // The audio file pick goes through a chooser, and the document picker intent sits inside
        // EXTRA_INTENT.
        val file = shadowOf(tone).nextStartedActivityForResult.intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, file.action)
        assertEquals("audio/*", file.type)

        tone.requireViewById<android.view.View>(R.id.ll_system_tone).performClick()
        val picker = shadowOf(tone).nextStartedActivityForResult
        assertEquals(android.media.RingtoneManager.ACTION_RINGTONE_PICKER, picker.intent.action)
        val ringtone = Uri.parse("content://media/internal/audio/media/7")
        // The activity is paused around the result, and the player made for the picked ringtone
        // must be released by the time it resumes.
        controller.pause()
        shadowOf(tone).receiveResult(picker.intent, android.app.Activity.RESULT_OK,
            Intent().putExtra(android.media.RingtoneManager.EXTRA_RINGTONE_PICKED_URI, ringtone))
        val picked = players.last()
        controller.resume()
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(picked).state)
        // Saving writes the picked ringtone URI under the key given in tone-uri-key, here
        // fajrToneUri.
        shadowOf(tone).clickMenuItem(R.id.action_save_tone)
        assertEquals(ringtone.toString(), prefs.getString("fajrToneUri", null))
    }

    @Test
    fun silentModeAsksForDoNotDisturbAccessWhenVibrateIsTurnedOff() {
        open(R.string.settings_silent)
        // Silent mode is turned on first, then vibrate off; the second tap brings up the Do Not
        // Disturb access dialog.
        pref<SwitchPreference>("silentState").performClick()
        pref<SwitchPreference>("vibrateState").performClick()
        waitFor { true }
        val ask = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(Robo.texts(ask.window!!.decorView).contains(app.getString(R.string.dialog_do_not_disturb_permission_title)))
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { true }
        // The positive answer opens the system's notification policy access settings.
        assertEquals(android.provider.Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS,
            shadowOf(settings).nextStartedActivity.action)
    }
}
