/*
 * Draws the account section heading in a preferences list, with a literal title tinted by the
 * theme's primary color.
 */
package app.settings

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import app.ui.prefs.PrefsScope
import app.ui.prefs.PrefsTitle

object AccountHeaderGroup {

    @Composable
    operator fun PrefsScope.invoke() {
        PrefsTitle(
            title = "Account",
            color = MaterialTheme.colorScheme.primary
        )
    }
}
