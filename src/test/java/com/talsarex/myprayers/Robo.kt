package com.talsarex.myprayers

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.preference.PreferenceManager
import org.junit.Assert.fail
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import java.time.Duration

/** Test helpers: the app context, a stored city, and waiting for the app's coroutines. */
object Robo {
    val app: Context get() = RuntimeEnvironment.getApplication()

    val prefs get() = PreferenceManager.getDefaultSharedPreferences(app)

    /** Stores a city as LocationActivity does (Gson JSON under "location"). */
    fun storeCity(json: String = ERBIL) = prefs.edit().putString("location", json).commit()

    const val ERBIL = """{"id":1,"name":"Erbil","latitude":36.19,"longitude":44.01,"countryCode":"IQ","countryName":"Iraq","hasFixedPrayerTime":true}"""
    const val LONDON = """{"id":6,"name":"London","latitude":51.51,"longitude":-0.13,"countryCode":"GB","countryName":"United Kingdom","hasFixedPrayerTime":false}"""

    /** Runs the main looper (with frames) until [done], while background coroutines finish. */
    fun waitFor(what: String = "condition", done: () -> Boolean) {
        repeat(1000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (done()) return
            Thread.sleep(10)
        }
        fail("timed out waiting for $what")
    }

    /** The texts of the shown TextViews under [view], in layout order. */
    fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        else -> emptyList()
    }

    fun texts(activity: Activity) = texts(activity.window.decorView)

    /** The first view of type [T] under [view]. */
    inline fun <reified T : View> find(view: View): T? = all(view).firstNotNullOfOrNull { it as? T }

    fun all(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { all(view.getChildAt(it)) } else emptyList()
}
