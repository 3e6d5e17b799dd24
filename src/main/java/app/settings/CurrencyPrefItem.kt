package app.settings

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.data.local.PreferenceKeys
import app.ui.prefs.PrefsScope
import app.ui.prefs.items.ListPref
import com.drateren.jamjars.R

/**
 * Stored under currencyKey and always enabled; the choice is made in a selection dialog.
 */
class CurrencyPrefItem(private val currencies: Map<String, String>) {
    @Composable
    fun Content(scope: PrefsScope) = ListPref(
        key = PreferenceKeys.currencyKey.name,
        title = stringResource(id = R.string.currency_label),
        enabled = true,
        options = currencies
    )
}
