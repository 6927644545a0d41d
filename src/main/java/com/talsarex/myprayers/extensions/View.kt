package com.talsarex.myprayers.extensions

import android.app.Activity
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.talsarex.myprayers.R

/**
 * Keeps the view's content clear of the system bars by padding it with their insets, and gives the
 * status bar [color] (a color value; -1 is white). A null color leaves the bar as the theme sets it.
 */
fun View.setSafeArea(color: Int? = ContextCompat.getColor(context, R.color.primary)) {
    color?.let { (context as? Activity)?.window?.statusBarColor = it }
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        view.setPadding(bars.left, bars.top, bars.right, bars.bottom)
        insets
    }
}
