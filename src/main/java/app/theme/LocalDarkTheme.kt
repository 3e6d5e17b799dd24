package app.theme

import androidx.compose.runtime.compositionLocalOf

/** Whether the dark scheme is in use; MainActivity provides it around the app's content. */
val LocalDarkTheme = compositionLocalOf { false }
