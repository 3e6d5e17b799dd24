package app.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** The current theme's background colour. */
@Composable
fun backgroundColor(): Color = MaterialTheme.colorScheme.background
