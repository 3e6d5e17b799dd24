/*
 * Fills all available space with the shared ScreenContent composable, passing it nothing but a
 * fill-max-size modifier.
 */
package app.settings

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.components.ScreenContent
import androidx.compose.foundation.layout.fillMaxSize

object SettingsBackground {

    @Composable
    operator fun invoke() {
        ScreenContent(
            modifier = Modifier.fillMaxSize(),
        )
    }
}
