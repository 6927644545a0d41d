/*
 * Shows an about screen with the app version and buttons for feedback, rating and social links,
 * each handled by an extension function on the activity. All setup happens once in onCreate. The
 * data-binding layout is inflated, the screen is logged to Firebase Analytics under its class
 * name, the toolbar becomes the action bar with an Up arrow, and click listeners are attached. The
 * Up arrow is then handled in onOptionsItemSelected.
 */
package com.talsarex.myprayers.screens.about

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.google.firebase.analytics.FirebaseAnalytics
import com.talsarex.myprayers.R
import com.talsarex.myprayers.databinding.ActivityAboutBinding
import com.talsarex.myprayers.extensions.openFacebook
import com.talsarex.myprayers.extensions.openGooglePlay
import com.talsarex.myprayers.extensions.openInstagram
import com.talsarex.myprayers.extensions.openTelegram
import com.talsarex.myprayers.extensions.openTwitter
import com.talsarex.myprayers.extensions.sendFeedback
import com.talsarex.myprayers.extensions.setSafeArea
import com.talsarex.myprayers.extensions.trackScreen

class AboutActivity : AppCompatActivity() {
    /**
     * Assigned in onCreate by setContentView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityAboutBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_about)
        val view = binding.root
        view.setSafeArea()

        val firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        firebaseAnalytics.trackScreen(javaClass.simpleName)

        window.setBackgroundDrawable(null)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            title = getString(R.string.about_title)
        }
        // The literal "3.1.3" fills the placeholder in the app_version format string.
        binding.appVersion.text = getString(R.string.app_version, "3.1.3")

        binding.feedbackBtn.setOnClickListener {
            sendFeedback()
        }

        binding.rateBtn.setOnClickListener {
            openGooglePlay()
        }

        binding.facebookIcon.setOnClickListener {
            openFacebook()
        }

        binding.twitterIcon.setOnClickListener {
            openTwitter()
        }

        binding.telegramIcon.setOnClickListener {
            openTelegram()
        }
        binding.instagramIcon.setOnClickListener {
            openInstagram()
        }
    }

    /**
     * Returns true for every item, marking it as handled. Only the Up arrow, whose id is
     * android.R.id.home, triggers back navigation.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return true
    }
}
