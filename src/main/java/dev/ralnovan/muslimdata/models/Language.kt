package dev.ralnovan.muslimdata.models

import java.util.Locale

/**
 * The languages of the data set. Each name is the app's language preference value upper-cased;
 * [code] is the value stored in the data's `language` columns.
 */
enum class Language {
    EN, AR, CKB, CKB_BADINI, FA;

    val code: String get() = name.lowercase(Locale.ENGLISH)
}
