/*
 * Shows the settings screen title, read from a string resource, as bold 20sp text; color and other
 * styling fall back to Text's defaults from the surrounding theme.
 */
package app.settings

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.compose.ui.res.stringResource
import com.drateren.jamjars.R

object SettingsTopBar {

    @Composable
    operator fun invoke() {
        val titleText = stringResource(R.string.settings_screen)
        Text(
            text = titleText,
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
        )
    }
}
