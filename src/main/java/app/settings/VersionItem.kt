/*
 * Shows the app version as a read-only text preference: the localized version label followed by a
 * fixed version string.
 */
package app.settings

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.ui.prefs.PrefsScope
import app.ui.prefs.items.TextPref
import com.drateren.jamjars.R

object VersionItem {

    @Composable
    operator fun PrefsScope.invoke() {
        TextPref(title = stringResource(R.string.version).plus(" 3.0.8"))
    }
}
