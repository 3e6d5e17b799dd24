/*
 * Adds an inline list preference for choosing the date format, stored under the date-format key's
 * name as one of the string codes "0", "1" or "2".
 */
package app.settings

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.data.local.PreferenceKeys
import app.ui.prefs.PrefsScope
import app.ui.prefs.items.ListPref
import com.drateren.jamjars.R

object DateFormatItem {

    @Composable
    operator fun PrefsScope.invoke() {
        // The default "2" selects the third entry, so a user who never picks a format gets the
        // date_format_3 label's format.
        ListPref(
						key = PreferenceKeys.dateFormatKey.name,
						title = stringResource(R.string.dateformat_label),
						defaultValue = "2",
						color = MaterialTheme.colorScheme.background,
						options = mapOf(
							Pair("0", stringResource(R.string.date_format_1)),
							Pair("1", stringResource(R.string.date_format_2)),
							Pair("2", stringResource(R.string.date_format_3)),
						),
						viewColor = MaterialTheme.colorScheme.primary,
						itemColor = MaterialTheme.colorScheme.primary,
						inline = true,
					)
    }
}
