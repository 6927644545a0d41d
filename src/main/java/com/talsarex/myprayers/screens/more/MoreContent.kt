/*
 * Holds the fixed entries of the More screen, each pairing an icon, a label resource and a
 * destination key. The object fills ITEMS once, on first access, in display order.
 */
package com.talsarex.myprayers.screens.more

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.talsarex.myprayers.R

object MoreContent {

    /**
     * ITEMS is declared before the init block, so it already exists when makeItems adds to it.
     */
    val ITEMS: MutableList<MoreItem> = mutableListOf()

    init {
        makeItems()
    }

    /**
     * The order of these calls is the order of the cells on screen.
     */
    private fun makeItems() {
        ITEMS.add(MoreItem(R.drawable.ic_prayers_filled, R.string.nav_menu_prayers, "prayers"))
        ITEMS.add(MoreItem(R.drawable.ic_azkars_filled, R.string.nav_menu_azkars, "azkars"))
        ITEMS.add(MoreItem(R.drawable.ic_qibla_filled, R.string.nav_menu_qibla, "qibla"))
        ITEMS.add(MoreItem(R.drawable.ic_names_filled, R.string.nav_menu_names, "names"))
        ITEMS.add(MoreItem(R.drawable.ic_menu_invite, R.string.nav_menu_invite, "invite"))
        ITEMS.add(MoreItem(R.drawable.ic_menu_about, R.string.nav_menu_about, "about"))
        ITEMS.add(MoreItem(R.drawable.ic_menu_settings, R.string.settings, "settings"))
    }

    /**
     * destination is both the key passed to replaceFragmentByName and the adapter's identity for
     * diffing.
     */
    data class MoreItem(@DrawableRes val icon: Int, @StringRes val name: Int, val destination: String)
}
