/*
 * Holds one composable lambda that draws a filled back-arrow icon, tinted with the theme's
 * onPrimary color, which PlaceholderComposables exposes as its backButton.
 */
package app.auth.ui

import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable

object PlaceholderBackLambda {
    val instance: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.ArrowBack,
            contentDescription = "Back",
            tint = MaterialTheme.colors.onPrimary
        )
    }
}
