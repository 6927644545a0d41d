/*
 * A preference dialog that edits a SeekBarPreference with a seek bar, which always starts at 0.
 * Positions map to values by adding the preference's startValue. newInstance stores the key under
 * ARG_KEY, which the base class uses to find the preference. onBindDialogView sets up the view,
 * onProgressChanged updates the label live, and onDialogClosed writes back only on the positive
 * button.
 */
package com.talsarex.myprayers.screens.settings.preferences

import android.os.Bundle
import android.view.View
import android.widget.SeekBar
import androidx.preference.PreferenceDialogFragmentCompat
import com.talsarex.myprayers.R
import com.talsarex.myprayers.databinding.SeekBarPreferenceBinding

class SeekBarPreferenceDialogFragmentCompat : PreferenceDialogFragmentCompat(),
    SeekBar.OnSeekBarChangeListener {

    companion object {
        fun newInstance(key: String?): SeekBarPreferenceDialogFragmentCompat {
            return SeekBarPreferenceDialogFragmentCompat().apply {
                arguments = Bundle(1).apply {
                    putString(ARG_KEY, key)
                }
            }
        }
    }

    private lateinit var binding: SeekBarPreferenceBinding

    override fun onBindDialogView(view: View) {
        super.onBindDialogView(view)
        binding = SeekBarPreferenceBinding.bind(view)
        binding.apply {
            startValue.text = preference.startValue.toString()
            endValue.text = preference.endValue.toString()
            seekBar.max = preference.maxValue
            // binding is already assigned, so a progress callback fired by the next line can
            // update the label.
            seekBar.setOnSeekBarChangeListener(this@SeekBarPreferenceDialogFragmentCompat)
            // The seek bar starts at 0, so values are shifted by startValue
            seekBar.progress = preference.progress - preference.startValue
            // This sets the label directly so it is filled even when no progress callback fires.
            updateCurrentValue(preference.progress)
        }
    }

    override fun onDialogClosed(positiveResult: Boolean) {
        if (positiveResult) {
            // For example, with startValue -60 and seek position 75, this stores 15 through the
            // preference setter. Cancelling leaves the preference untouched.
            preference.progress = binding.seekBar.progress + preference.startValue
        }
    }

    override fun getPreference(): SeekBarPreference {
        // This throws if the key resolves to a preference of another type.
        return super.getPreference() as? SeekBarPreference
            ?: throw IllegalStateException("Preference is not a TimePreference")
    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // The position is turned back into a value, so with startValue -60 position 0 shows -60.
        updateCurrentValue(progress + preference.startValue)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {}
    override fun onStopTrackingTouch(seekBar: SeekBar?) {}

    private fun updateCurrentValue(value: Int) {
        binding.currentValue.text = "$value ${context?.getString(R.string.minutes)}"
    }
}
