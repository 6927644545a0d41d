package com.talsarex.myprayers.extensions

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Build
import android.widget.Toast
import androidx.core.net.toUri
import com.talsarex.myprayers.R
import java.util.Locale
import kotlin.text.trimIndent

fun Activity.openUrl(url: String?) {
    if (url != null) {
        val intent = Intent(Intent.ACTION_VIEW, url.toUri())
        // A null URL, or one no app can open, does nothing instead of throwing
        // ActivityNotFoundException.
        if (intent.resolveActivity(packageManager) != null)
            startActivity(intent)
    }
}

/**
 * this function tries to open the page in facebook app,
 * if it can't find it open it in user's web browser
 */
fun Activity.openFacebook(facebookId: String? = null) {

    val id = facebookId ?: getString(R.string.myprayers_facebook_id)
    try {
        val facebookUrl = getString(R.string.facebook_url, id)
        // No package is set, so any app that handles this URL may open it. The web URL is used
        // only when none can.
        startActivity(Intent(Intent.ACTION_VIEW, facebookUrl.toUri()))
    } catch (e: ActivityNotFoundException) {
        // If Facebook app is not installed, open in web browser
        openUrl(getString(R.string.facebook_url_web, id))
    }
}

/**
 * this function tries to open the page in Twitter app,
 * if it can't find it open it in user's web browser
 */
fun Activity.openTwitter(twitterName: String? = null) {
    val twitterN = twitterName ?: getString(R.string.myprayers_twitter_name)
    try {
        val twitterUrl = getString(R.string.twitter_url, twitterN)
        startActivity(Intent(Intent.ACTION_VIEW, twitterUrl.toUri()))
    } catch (e: ActivityNotFoundException) {
        // If Twitter app is not installed, open in web browser
        openUrl(getString(R.string.twitter_url_web, twitterN))
    }
}

/**
 * this function tries to open the page in Instagram app,
 * if it can't find it open it in user's web browser
 */
fun Activity.openInstagram(instagramName: String? = null) {
    val instaName = instagramName ?: getString(R.string.myprayers_instagram_name)
    val uri = getString(R.string.instagram_url, instaName).toUri()
    val instagramIntent = Intent(Intent.ACTION_VIEW, uri)

    // Restricting the intent to the Instagram app makes startActivity throw when that app is
    // absent, which triggers the web fallback.
    instagramIntent.setPackage("com.instagram.android")

    try {
        startActivity(instagramIntent)
    } catch (e: ActivityNotFoundException) {
        // If Instagram app is not installed, open in web browser
        openUrl(getString(R.string.instagram_url_web, instaName))
    }
}

/**
* this function tries to open the page in Telegram app,
* if no app can handle it a toast is shown instead
 */
fun Activity.openTelegram(telegramName: String? = null) {
    val telegramN = telegramName ?: getString(R.string.myprayers_telegram_name)

    val intent = Intent(
        Intent.ACTION_VIEW,
        getString(R.string.telegram_url, telegramN).toUri()
    )

    // Unlike the other links, this has no browser fallback. A toast is shown instead.
    if (intent.resolveActivity(packageManager) != null) {
        startActivity(intent)
    } else {
        Toast.makeText(this, getString(R.string.telegram_not_found), Toast.LENGTH_LONG).show()
    }
}

fun Activity.sendFeedback() {
    val locale = Locale.getDefault()
    val version: String = "3.1.3"
    val androidVersion = Build.VERSION.SDK_INT
    val manufacturer = Build.MANUFACTURER
    val model = Build.MODEL
    // trimIndent strips the shared indentation and the blank first and last lines. The empty lines
    // after Model remain.
    val message = """
            Version: ($version)
            Locale: ($locale)
            Android API: ($androidVersion)
            Manufacturer: ($manufacturer)
            Model: ($model)
            
            

            """.trimIndent()
    val intent = Intent(Intent.ACTION_SEND)
    intent.type = "text/email"

    intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(getString(R.string.feedback_email)))
    intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.feedback_title))
    intent.putExtra(Intent.EXTRA_TEXT, message)

    // Check if any app on the device can handle the intent
    if (intent.resolveActivity(packageManager) != null) {
        // The chooser is shown only if some app can handle the intent. Otherwise nothing happens.
        startActivity(Intent.createChooser(intent, "Send Feedback:"))
    }
}

/**
 * this function tries to open the app store in google play app,
 * if it can't find it open it in user's web browser
 */
fun Activity.openGooglePlay(appPackage: String? = null) {
    val uri = getString(R.string.market_url, appPackage ?: packageName).toUri()
    val intent = Intent(Intent.ACTION_VIEW, uri)

    // NEW_DOCUMENT with MULTIPLE_TASK opens the store in its own task. NO_HISTORY drops it once
    // the user leaves.
    intent.addFlags(
        Intent.FLAG_ACTIVITY_NO_HISTORY or
            Intent.FLAG_ACTIVITY_NEW_DOCUMENT or
            Intent.FLAG_ACTIVITY_MULTIPLE_TASK
    )
    try {
        startActivity(intent)
    } catch (e: ActivityNotFoundException) { // market app is not installed, open in web browser
        // The fallback uses the same package, which is this app's own when none is given.
        openUrl(getString(R.string.app_link, appPackage ?: packageName))
    }
}
