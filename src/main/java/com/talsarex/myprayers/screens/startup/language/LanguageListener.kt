package com.talsarex.myprayers.screens.startup.language

/**
 * Click listener for selecting language
 */

class LanguageListener(val onLanguageChanged: (index: Int) -> Unit) {
    /**
     * Passes on the tapped row's position, which is used as an index into the language values
     * array.
     */
    fun onClick(index: Int) = onLanguageChanged(index)
}
