/*
 * Draws the back arrow icon, using the auto-mirrored variant so it flips in right-to-left layouts,
 * tinted with the theme's onBackground color and labelled for accessibility.
 */
package app.settings

import androidx.compose.material3.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

object BackNavigationIcon {

    @Composable
    operator fun invoke() {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = "Back",
            tint = MaterialTheme.colorScheme.onBackground
        )
    }
}
