/*
 * Defines dp sizes in 4 dp steps, shares them within the module through internal visibility, and
 * builds the Material shape set from them.
 */
package com.talsarex.myprayers.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Shapes
import androidx.compose.ui.unit.dp

private val size0 = 0.dp
internal val size1 = 4.dp
internal val size2 = 8.dp
internal val size3 = 12.dp
internal val size4 = 16.dp
internal val size5 = 20.dp
internal val size6 = 24.dp
internal val size7 = 28.dp
private val size8 = 32.dp


/**
 * Corner radii are 4, 8, 16, 24 and 32 dp, skipping the 12, 20 and 28 dp steps.
 */
val shapes = Shapes(
    extraSmall = RoundedCornerShape(size1),
    small = RoundedCornerShape(size2),
    medium = RoundedCornerShape(size4),
    large = RoundedCornerShape(size6),
    extraLarge = RoundedCornerShape(size8)
)
