package app.theme

import androidx.compose.ui.graphics.Color

/** Text colour of the paywall's purchase button. */
val ButtonContentColor = Color.White
