/*
 * Turns five private tonal palettes of Compose colors into public light and dark theme roles. A
 * final seed value points at the light primary. Each palette's 00 and 100 steps resolve to black
 * and white through a chain of aliases. Many roles alias earlier roles rather than tones, so
 * editing one role can silently move several others, including roles in the other theme.
 */
package com.talsarex.myprayers.theme

import androidx.compose.ui.graphics.Color

val white = Color(0xFFFFFFFF)
val black = Color(0xFF000000)

// Primary: Green
private val primary00 = black
private val primary10 = Color(0xFF002204)
private val primary20 = Color(0xFF00390A)
private val primary30 = Color(0xFF005313)
private val primary40 = Color(0xFF016F1C)
private val primary50 = Color(0xFF2A8833)
private val primary60 = Color(0xFF47A34B)
private val primary70 = Color(0xFF63BF63)
private val primary80 = Color(0xFF7DDC7B)
private val primary90 = Color(0xFFB6F3AF)
private val primary95 = Color(0xFFC8FFC0)
private val primary98 = Color(0xFFECFFE4)
private val primary100 = white

// Secondary
private val secondary00 = primary00
/**
 * Each later palette's 00 and 100 steps alias the previous palette's, so every palette ends at
 * black and white, and changing black or white moves all of them.
 */
private val secondary10 = Color(0xFF022104)
private val secondary20 = Color(0xFF173716)
private val secondary30 = Color(0xFF2E4E2C)
private val secondary40 = Color(0xFF446741)
private val secondary50 = Color(0xFF5D8058)
private val secondary60 = Color(0xFF769A70)
private val secondary70 = Color(0xFF8FB589)
private val secondary80 = Color(0xFFAAD1A2)
private val secondary90 = Color(0xFFC5EDBD)
private val secondary95 = Color(0xFFD3FCCB)
private val secondary98 = Color(0xFFECFFE4)
private val secondary100 = primary100

// Neutral
private val neutral00 = secondary00
private val neutral05 = Color(0xFF0D120B)
private val neutral10 = Color(0xFF181D16)
private val neutral15 = Color(0xFF222720)
private val neutral20 = Color(0xFF2C322A)
private val neutral25 = Color(0xFF373D35)
private val neutral30 = Color(0xFF434840)
private val neutral40 = Color(0xFF5A6057)
private val neutral50 = Color(0xFF73796F)
private val neutral60 = Color(0xFF8D9289)
private val neutral70 = Color(0xFFA7ADA3)
private val neutral80 = Color(0xFFC3C8BE)
private val neutral90 = Color(0xFFDFE4D9)
private val neutral92 = Color(0xFFE5EADF)
private val neutral95 = Color(0xFFEDF3E7)
private val neutral98 = Color(0xFFF9FEF2)
private val neutral100 = secondary100

// Error: Red
private val error00 = neutral00
private val error10 = Color(0xFF410002)
private val error20 = Color(0xFF690005)
private val error30 = Color(0xFF940009)
private val error40 = Color(0xFFBA1A1A)
private val error50 = Color(0xFFDE3730)
private val error60 = Color(0xFFFF5449)
private val error70 = Color(0xFFFF897D)
private val error80 = Color(0xFFFFB4AB)
private val error90 = Color(0xFFFFDBD6)
private val error95 = Color(0xFFFFEDEA)
private val error98 = Color(0xFFFFF8F7)
private val error100 = neutral100

// Warning: Yellow
private val warning00 = error00
private val warning10 = Color(0xFF251A00)
private val warning20 = Color(0xFF3F2E00)
private val warning30 = Color(0xFF594400)
private val warning40 = Color(0xFF755B00)
private val warning50 = Color(0xFF937301)
private val warning60 = Color(0xFFB28D00)
private val warning70 = Color(0xFFD1A618)
private val warning80 = Color(0xFFEFC135)
private val warning90 = Color(0xFFFFDF91)
private val warning95 = Color(0xFFFFEFD0)
private val warning98 = Color(0xFFFFF8F1)
private val warning100 = error100

val primaryLight = primary60
/**
 * warning100 follows the 100 chain to white, so this is white. onSecondaryLight, backgroundLight,
 * onErrorLight and onWarningLight all chain from this value and are white too.
 */
val onPrimaryLight = warning100
/**
 * copy keeps the RGB of onPrimaryLight and sets alpha to 0.12, giving white at 12% opacity.
 */
val onPrimaryOp12Light = onPrimaryLight.copy(alpha = 0.12f)
val primaryContainerLight = primary90
val onPrimaryContainerLight = primary10

val secondaryLight = secondary40
val onSecondaryLight = onPrimaryLight
val secondaryContainerLight = secondary90
val onSecondaryContainerLight = secondary10


/**
 * This is white, reached through onSecondaryLight and onPrimaryLight; surfaceLight reaches the
 * same white through warning100 directly.
 */
val backgroundLight = onSecondaryLight
val onBackgroundLight = neutral10

val surfaceLight = warning100
val onSurfaceLight = onBackgroundLight
val onSurfaceOp12Light = onSurfaceLight.copy(alpha = 0.12f)
val onSurfaceVariantLight = neutral40

val surfaceContainerLight = neutral98
val surfaceContainerHighLight = neutral95
val surfaceContainerHighestLight = neutral92

val outlineLight = neutral50

val errorLight = error40
/**
 * Aliased to backgroundLight, so repointing backgroundLight also changes onErrorLight and
 * onWarningLight.
 */
val onErrorLight = backgroundLight
val errorContainerLight = error90
val onErrorContainerLight = error10

val warningLight = warning40
val onWarningLight = onErrorLight
val warningContainerLight = warning90
val onWarningContainerLight = warning10

val primaryDark = primary70
/**
 * Dark roles cross-alias light roles: onPrimaryDark is primary10 through onPrimaryContainerLight,
 * and onPrimaryContainerDark is primary90 through primaryContainerLight, so editing those light
 * roles also changes the dark theme.
 */
val onPrimaryDark = onPrimaryContainerLight
val onPrimaryOp12Dark = onPrimaryDark.copy(alpha = 0.12f)
val primaryContainerDark = primary30
val onPrimaryContainerDark = primaryContainerLight

val secondaryDark = secondary80
val onSecondaryDark = secondary20
val secondaryContainerDark = secondary30
val onSecondaryContainerDark = secondaryContainerLight

val backgroundDark = neutral05
val onBackgroundDark = neutral90

/**
 * The dark surface is the same neutral05 as the dark background.
 */
val surfaceDark = backgroundDark
val onSurfaceDark = onBackgroundDark
val onSurfaceOp12Dark = onSurfaceDark.copy(alpha = 0.12f)
/**
 * Equals onSurfaceDark, which is neutral90, whereas the light variant uses the separate tone
 * neutral40.
 */
val onSurfaceVariantDark = onSurfaceDark

val surfaceContainerDark = neutral15
val surfaceContainerHighDark = neutral20
val surfaceContainerHighestDark = neutral25

val outlineDark = neutral60

val errorDark = error80
val onErrorDark = error20
val errorContainerDark = error30
/**
 * The dark on-container roles for error and warning reuse the light containers, error90 and
 * warning90.
 */
val onErrorContainerDark = errorContainerLight

val warningDark = warning80
val onWarningDark = warning20
val warningContainerDark = warning30
val onWarningContainerDark = warningContainerLight

val seed = primaryLight
