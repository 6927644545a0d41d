/*
 * Runs the first-run setup as a stepper with a language step and a location step. It restores the
 * current step after the activity is recreated and, on every create, saves the device's 24-hour
 * setting into the default shared preferences. Finishing or returning from the stepper starts
 * MainActivity and closes this activity.
 */
package com.talsarex.myprayers.screens.startup

import android.content.Intent
import android.os.Bundle
import android.text.format.DateFormat
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.preference.PreferenceManager
import com.talsarex.myprayers.R
import com.talsarex.myprayers.databinding.ActivityStartUpBinding
import com.talsarex.myprayers.extensions.setSafeArea
import com.talsarex.myprayers.screens.MainActivity
import com.stepstone.stepper.StepperLayout
import com.stepstone.stepper.VerificationError

/**
 * Bundle key under which the current step index is saved and restored.
 */
private const val PAGE_POSITION = "page_position"

class StartUpActivity : AppCompatActivity(), StepperLayout.StepperListener {
    private lateinit var binding: ActivityStartUpBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_start_up)
        binding.root.setSafeArea()
        // Clears the window background so that only the layout's own background is drawn.
        window.setBackgroundDrawable(null)

        binding.stepperLayout.adapter = StepperAdapter(supportFragmentManager, this)
        binding.stepperLayout.setListener(this)
        // Only a recreated activity has a bundle; a fresh start stays on the stepper's first step.
        savedInstanceState?.let {
            binding.stepperLayout.currentStepPosition = it.getInt(PAGE_POSITION, 0)
        }
        setTimeFormat()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(PAGE_POSITION, binding.stepperLayout.currentStepPosition)
    }

    /**
     * Overwrites the stored value every time, so it always matches the device setting when the
     * activity was last created.
     */
    private fun setTimeFormat() {
        val sp = PreferenceManager.getDefaultSharedPreferences(this)
        val key = getString(R.string.prayer_time_format_key)
        val value = DateFormat.is24HourFormat(this)
        val editor = sp.edit()
        // The subject is Boolean::class, so the first branch is taken and the value is written
        // with putBoolean.
        when (Boolean::class) {
            Boolean::class -> editor.putBoolean(key, value)
            Float::class -> editor.putFloat(key, value as Float)
            Int::class -> editor.putInt(key, value as Int)
            Long::class -> editor.putLong(key, value as Long)
            String::class -> editor.putString(key, value as String)
            else -> throw Exception("Not yet implemented")
        }
        // apply writes the change in the background without blocking onCreate.
        editor.apply()
    }

    override fun onReturn() {
        startActivity(Intent(this, MainActivity::class.java))
        // Finishing removes the setup screens, so Back from MainActivity does not return here.
        finish()
    }

    override fun onError(verificationError: VerificationError) {}

    override fun onCompleted(completeButton: View) {
        onReturn()
    }

    /**
     * Position 0 shows the language title and any other position shows the location title.
     */
    override fun onStepSelected(newStepPosition: Int) {
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setHomeAsUpIndicator(R.drawable.ic_language_indicator)
            if (newStepPosition == 0) {
                it.title = getString(R.string.language_title)
            } else {
                it.title = getString(R.string.location_title)
            }
        }
    }
}
