/*
 * Draws the miscellaneous section heading in a preferences list, taking its title from a string
 * resource and its color from the theme's primary color.
 */
package app.settings

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.ui.prefs.PrefsScope
import app.ui.prefs.PrefsTitle
import com.drateren.jamjars.R

object MiscHeaderGroup {

    @Composable
    operator fun PrefsScope.invoke() {
        PrefsTitle(
            title = stringResource(R.string.misc_header),
            color = MaterialTheme.colorScheme.primary
        )
    }
}
