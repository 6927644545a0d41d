/*
 * Robolectric tests of MyPrayersRepository against the app's own storage. Favourite azkar are
 * added, read and removed by chapter id, and getPrayers is checked to need a location stored in
 * the default shared preferences. The second test stores a Location JSON with id 0 and expects the
 * repository to fill in the id and write it back.
 */
package com.talsarex.myprayers.repository

import androidx.preference.PreferenceManager
import com.google.gson.Gson
import dev.ralnovan.muslimdata.models.Location
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MyPrayersRepositoryTest {
    private val context = RuntimeEnvironment.getApplication()
    private val repository = MyPrayersRepository(context)

    @Test
    fun favouritesAreAddedReadAndRemoved() = runBlocking {
        assertFalse(repository.isFavoriteAzkar(27))
        // Setting 27 twice must not duplicate it: the list below holds a single 27.
        repository.setFavoriteAzkar(27)
        repository.setFavoriteAzkar(27)
        repository.setFavoriteAzkar(29)
        assertTrue(repository.isFavoriteAzkar(27))
        assertEquals(listOf(27, 29), repository.getFavoriteAzkars().map { it._id })
        repository.removeFavoriteAzkar(27)
        assertEquals(listOf(29), repository.getFavoriteAzkars().map { it._id })
    }

    @Test
    fun prayersNeedAStoredLocation() = runBlocking {
        // Nothing is stored under location yet, so there are no prayers to return.
        assertNull(repository.getPrayers())
        // A location stored without an id (older data) is resolved from its coordinates and stored back.
        val old = Location(0, "Qalat Dizah", 36.18, 45.12, "IQ", "Iraq", false, null)
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        prefs.edit().putString("location", Gson().toJson(old)).commit()
        assertNotNull(repository.getPrayers())
        // The id is read back from the stored JSON, which shows it was written to preferences and
        // not only used in memory.
        assertEquals(77379, Gson().fromJson(prefs.getString("location", null), Location::class.java).id)
    }
}
