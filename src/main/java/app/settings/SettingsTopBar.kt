package app.settings

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.drateren.jamjars.R

object SettingsTopBar {

    @Composable
    operator fun invoke() {
        // The title comes from resources, so it follows the current locale.
        val titleText = stringResource(R.string.settings_screen)
        kd.u_2.b(
            text = titleText,
            fontSize = ah.j_2.u0(20),
            fontWeight = z1.b0_2.A,
        )
    }
}
