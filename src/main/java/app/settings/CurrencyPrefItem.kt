package app.settings

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.data.local.PreferenceKeys
import app.ui.prefs.PrefsGroupScope
import app.ui.prefs.items.ListPref
import app.ui.theme.ThemeTokens
import com.drateren.jamjars.R

/**
 * Stored under currencyKey and always enabled. The negative button uses primary; the positive
 * button and surface use onSurface.
 */
class CurrencyPrefItem(private val currencies: MutableMap<String, String>) {
    @Composable
    fun Content(scope: PrefsGroupScope) = ListPref(
        key = PreferenceKeys.currencyKey,
        title = stringResource(id = R.string.currency_label),
        enabled = true,
        negativeButton = ThemeTokens.colors.primary,
        positiveButton = ThemeTokens.colors.onSurface,
        surface = ThemeTokens.colors.onSurface,
        items = currencies
    )
}
