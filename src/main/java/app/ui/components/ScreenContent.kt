package app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** A screen's backdrop in the theme's background colour. */
@Composable
fun ScreenContent(modifier: Modifier = Modifier) = Box(modifier.background(MaterialTheme.colorScheme.background))
