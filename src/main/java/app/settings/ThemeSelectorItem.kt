/*
 * Adds an inline list preference for the app theme, saved under the theme key's name as a string
 * code, with "2" as the default.
 */
package app.settings

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.data.local.PreferenceKeys
import app.ui.prefs.PrefsScope
import app.ui.prefs.items.ListPref
import com.drateren.jamjars.R

object ThemeSelectorItem {

    @Composable
    operator fun PrefsScope.invoke() {
        // Codes and labels do not follow the same order: code "3" maps to theme4 and is listed
        // before code "2" (theme3), and mapOf keeps insertion order, so iterating the options
        // yields "0", "1", "3", "2".
        ListPref(
            key = PreferenceKeys.themeKey.name,
            title = stringResource(R.string.theme_label),
            defaultValue = "2",
            color = MaterialTheme.colorScheme.background,
            options = mapOf(
								Pair("0", stringResource(R.string.theme1)),
								Pair("1", stringResource(R.string.theme2)),
								Pair("3", stringResource(R.string.theme4)),
								Pair("2", stringResource(R.string.theme3)),
							),
            viewColor = MaterialTheme.colorScheme.primary,
            itemColor = MaterialTheme.colorScheme.primary,
            inline = true,
        )
    }
}
