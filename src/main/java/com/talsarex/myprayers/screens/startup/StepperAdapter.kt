/*
 * Supplies the stepper's two steps: the language fragment at position 0, then the location
 * fragment.
 */
package com.talsarex.myprayers.screens.startup

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.talsarex.myprayers.screens.startup.language.LanguageStartUpFragment
import com.talsarex.myprayers.screens.startup.location.LocationStartUpFragment
import com.stepstone.stepper.Step
import com.stepstone.stepper.adapter.AbstractFragmentStepAdapter

class StepperAdapter(fm: FragmentManager, context: Context) : AbstractFragmentStepAdapter(fm, context) {
    override fun getCount(): Int {
        return 2
    }

    override fun createStep(position: Int): Step {
        // Any position other than 0 gives the location step, so the count of 2 covers positions 0
        // and 1.
        return if (position == 0) {
            LanguageStartUpFragment()
        } else {
            LocationStartUpFragment()
        }
    }
}
