package app.settings

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.components.ScreenContent
import t.o1_2

object SettingsBackground {

    @Composable
    operator fun invoke() {
        // Backdrop for the settings screen, passed in as the background slot.
        ScreenContent(
            modifier = o1_2.d(Modifier, 1.0f),
        )
    }
}
