/*
 * One step of a stepper flow that lets the user pick the app language from a list, and blocks
 * advancing until a language is chosen. onCreateView reads the stored language, highlights its row
 * and sets the flag that verifyStep checks. A tap on a row goes through LanguageListener to
 * onLanguageChanged, which stores the matching value, reschedules three alarm workers, updates
 * Crashlytics keys and applies the language.
 */
package com.talsarex.myprayers.screens.startup.language

import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.preference.PreferenceManager

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.talsarex.myprayers.R
import com.talsarex.myprayers.databinding.FragmentLanguageStartupBinding
import com.talsarex.myprayers.extensions.changeLanguage
import com.talsarex.myprayers.extensions.setPrayerCustomKeys
import com.talsarex.myprayers.managers.workers.ForwardAlarmWorker
import com.talsarex.myprayers.managers.workers.PrayersAlarmWorker
import com.talsarex.myprayers.managers.workers.SilentAlarmWorker
import com.stepstone.stepper.Step
import com.stepstone.stepper.VerificationError

class LanguageStartUpFragment : Fragment(), Step {

    /**
     * True once the stored language is found in the values array or the user taps a row, and never
     * reset afterwards; verifyStep passes only when it is true.
     */
    private var isSelectedLanguage = false

    private lateinit var languagesList: Array<String>

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = FragmentLanguageStartupBinding.inflate(layoutInflater, container, false)

        languagesList = resources.getStringArray(R.array.pref_language_values)

        val preferences: SharedPreferences =
            PreferenceManager.getDefaultSharedPreferences(requireContext())

        // The non-null default makes a missing key return the English value, which the !! relies
        // on.
        val currentLanguage: String = preferences.getString(
            getString(R.string.language_key),
            getString(R.string.language_english_value)
        )!!

        // A stored value absent from the values array leaves the flag false, so the user must tap
        // a row before the step passes.
        if (languagesList.indexOf(currentLanguage) != -1) isSelectedLanguage = true

        val entries = resources.getStringArray(R.array.pref_language_entries)

        // The same indexOf result gives the highlighted row, and -1 highlights none.
        val adapter = LanguageAdapter(
            languagesList.indexOf(currentLanguage),
            LanguageListener { position -> onLanguageChanged(position) })
        // The list shows labels from the entries array, but a tapped position indexes
        // languagesList. Both arrays must therefore keep the same order and length.
        adapter.submitList(entries.toList())

        binding.languagesRecyclerView.adapter = adapter

        return binding.root
    }

    override fun verifyStep(): VerificationError? {
        return if (isSelectedLanguage) null else VerificationError("Error")
    }

    override fun onSelected() {
    }

    override fun onError(error: VerificationError) {
        // The step title is shown as the message, not the text of the VerificationError.
        Toast.makeText(activity, getString(R.string.startup_language_title), Toast.LENGTH_SHORT)
            .show()
    }

    private fun onLanguageChanged(position: Int) {

        isSelectedLanguage = true
        // When the fragment is detached the flag is still set, but nothing is saved or
        // rescheduled.
        context?.let {
            val preferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(it)

            val editor = preferences.edit()
            editor.putString(getString(R.string.language_key), languagesList[position]).apply()

            editor.commit()

            PrayersAlarmWorker.rescheduleAlarm(it)
            ForwardAlarmWorker.rescheduleAlarm(it)
            SilentAlarmWorker.rescheduleAlarm(it)

            FirebaseCrashlytics.getInstance().setPrayerCustomKeys(it)

            it.changeLanguage()
        }
    }
}
