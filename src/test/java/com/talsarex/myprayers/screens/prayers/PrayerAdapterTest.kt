/*
 * Robolectric test of PrayerAdapter on its own. Rows are built by Prayer.createList from the
 * prayerNames string array and six made-up times, then laid out in a RecyclerView. Each row's bell
 * reads and writes that prayer's notify flag in the default shared preferences. Rows are inflated
 * through a ContextThemeWrapper with AppTheme.
 */
package com.talsarex.myprayers.screens.prayers

import android.view.ContextThemeWrapper
import android.widget.FrameLayout
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsarex.myprayers.R
import com.talsarex.myprayers.databinding.PrayerListItemBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PrayerAdapterTest {
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)

    @Test
    fun rowsShowTheTimesAndTheBellTogglesThatPrayersNotification() {
        val list = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context) }
        val adapter = PrayerAdapter()
        list.adapter = adapter
        // Times 00:00 to 05:00, one per index, so row 3 (Asr) shows 03:00.
        adapter.submitList(Prayer.createList(context.resources.getStringArray(R.array.prayerNames).toList(), List(6) { "0$it:00" }))
        // The list is attached to a parent, then measured and laid out at 1000 by 2000, so rows
        // exist as children before getChildAt is used.
        FrameLayout(context).addView(list)
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)

        val asr = PrayerListItemBinding.bind(list.getChildAt(3))
        assertEquals("Asr", asr.prayerName.text)
        assertEquals("03:00", asr.prayerTime.text)
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        // asrNotify is unset so far, so it reads back as the default true.
        assertTrue(prefs.getBoolean("asrNotify", true))
        assertEquals(R.drawable.ic_notifications_on, shadowOf(asr.prayerAlarmStatus.drawable).createdFromResId)

        // One tap flips the stored flag and swaps the icon together.
        asr.prayerAlarmStatus.performClick()
        assertFalse(prefs.getBoolean("asrNotify", true))
        assertEquals(R.drawable.ic_notifications_off, shadowOf(asr.prayerAlarmStatus.drawable).createdFromResId)
        // Sunrise is off by default.
        val sunrise = PrayerListItemBinding.bind(list.getChildAt(1))
        assertEquals(R.drawable.ic_notifications_off, shadowOf(sunrise.prayerAlarmStatus.drawable).createdFromResId)
    }
}
