/*
 * Opens the startup screen until a location preference is stored; otherwise it opens the main
 * screen with the launch extras. It then closes itself.
 */
package com.talsarex.myprayers.screens

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.PreferenceManager
import com.talsarex.myprayers.screens.startup.StartUpActivity

class SplashActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val intent: Intent
        if (isFirstOpen()) {
            intent = Intent(this, StartUpActivity::class.java)
        } else {
            intent = Intent(this, MainActivity::class.java)
            // Forwards the extras so that MainActivity.handleIntentData can act on them.
            this.intent?.extras?.let { intent.putExtras(it) }
        }

        startActivity(intent)
        finish()
    }

    private fun isFirstOpen(): Boolean {
        val defaultPreference = PreferenceManager.getDefaultSharedPreferences(this)
        // A missing key returns the default "null", so both an absent value and a stored "null"
        // count as a first open.
        return defaultPreference.getString("location", "null") == "null"
    }

}
