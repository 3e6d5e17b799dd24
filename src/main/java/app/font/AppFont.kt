package app.font

import androidx.compose.ui.text.font.FontFamily

/** The app's text font; no font files ship with the app, so it is the platform default. */
val appFontFamily: FontFamily = FontFamily.Default
