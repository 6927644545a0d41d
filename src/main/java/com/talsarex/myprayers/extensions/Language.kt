/*
 * Picks a language tag, from the argument or else the saved preference, and applies it as the
 * app-wide locale.
 */
package com.talsarex.myprayers.extensions

import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import androidx.preference.PreferenceManager
import com.talsarex.myprayers.R

fun Context.changeLanguage(language: String? = null) {
    val lang = language ?: PreferenceManager.getDefaultSharedPreferences(this)
        .getString(getString(R.string.language_key), getString(R.string.language_english_value))!!
    // Only the Kurdish Badini value is rewritten, to ckb-BD; any other stored value is used as the
    // tag itself.
    val appLocale = LocaleListCompat.forLanguageTags(
        if (lang == getString(R.string.language_kurdish_badini_value)) "ckb-BD"
        else lang
    )

    AppCompatDelegate.setApplicationLocales(appLocale)
}

/** Applies the saved language to the app before a screen shows. */
fun setLanguage(context: Context) = context.changeLanguage()
