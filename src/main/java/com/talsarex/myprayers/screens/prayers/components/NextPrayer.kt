/*
 * Draws a left-aligned column of three fixed texts, a heading, a prayer name and a time. Each has
 * the same small padding and the theme's on-surface color, and only the type style changes,
 * growing from headline to title to display size.
 */
package com.talsarex.myprayers.screens.prayers.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import com.talsarex.myprayers.theme.MyPrayersTheme
import com.talsarex.myprayers.theme.Spaces

@Composable
fun NextPrayer() {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = "Next Prayer",
            modifier = Modifier.padding(Spaces.xs),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.headlineMedium
        )
        Text(
            text = "Asr",
            modifier = Modifier.padding(Spaces.xs),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.titleLarge
        )
        Text(
            text = "16:30",
            modifier = Modifier.padding(Spaces.xs),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.displaySmall
        )
    }
}

@Preview
@Composable
fun NextPrayerPreview() {
    // Wrapping the preview in the app theme makes it use the app's colors and type styles rather
    // than plain Material defaults.
    MyPrayersTheme {
        NextPrayer()
    }
}
