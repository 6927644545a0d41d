package com.talsarex.myprayers

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import com.google.gson.Gson
import dev.ralnovan.muslimdata.repository.MuslimRepository
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's start command (`mvn -B test -Dtest=AppStart`): starts the app as a launcher tap
 * does, follows each activity it starts, prints each screen's texts and saves it as a PNG under
 * target/screens/. `-Dstart.city=<name>` stores that city first (a returning user);
 * `-Dstart.extras=key=value,…` adds extras to the launching intent, as a shortcut or push does.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @Test
    fun start() {
        val app = Robo.app
        System.getProperty("start.city")?.takeIf { it.isNotBlank() }?.let { name ->
            val city = runBlocking { MuslimRepository(app).searchLocation(name) }!!.first()
            Robo.storeCity(Gson().toJson(city))
        }
        var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        System.getProperty("start.extras")?.split(",")?.filter { "=" in it }?.forEach {
            intent!!.putExtra(it.substringBefore("="), it.substringAfter("="))
        }
        val out = File("target/screens").apply { mkdirs() }
        while (intent != null) {
            val target = app.packageManager.resolveActivity(intent, 0)?.activityInfo
            if (target?.packageName != app.packageName) {
                println("== started outside the app: $intent")
                break
            }
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(target.name) as Class<Activity>
            val activity = Robolectric.buildActivity(type, intent).setup().get()
            repeat(20) { Robo.waitFor { true } }
            println("== ${type.simpleName}${if (activity.isFinishing) " (finished)" else ""}")
            if (!activity.isFinishing) {
                println(Robo.texts(activity).joinToString("\n") { "  $it" })
                val root = activity.window.decorView
                val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
                root.draw(Canvas(bitmap))
                File(out, "${type.simpleName}.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                println("  (saved target/screens/${type.simpleName}.png)")
            }
            intent = shadowOf(activity).nextStartedActivity
        }
    }
}
