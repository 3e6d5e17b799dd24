/*
 * The page keeps both choices as saved UI state and reports each one to the caller through
 * callbacks, leaving storage to the caller. Two outlined buttons show the current choices. Tapping
 * either one sets which dialog is open. A single ShowSelectionDialog serves both choices and
 * switches its title, entries and preselected key on that flag.
 */
package onboarding

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.dialog.ShowSelectionDialog
import app.models.Currency
import com.drateren.jamjars.R

/**
 * The second onboarding page: the user picks a currency (pre-selected from the network country
 * when known) and a date format. Each choice is reported, and onSelected once both are made.
 */
@Composable
fun SetupPage(
    currencies: Map<String, Currency>,
    preselected: Currency?,
    onCurrency: (String) -> Unit,
    onDateFormat: (String) -> Unit,
    onSelected: () -> Unit,
) {
    // Saved state survives configuration changes. The currency starts at the preselected ISO code,
    // or "" when there is no choice yet.
    var currency by rememberSaveable { mutableStateOf(preselected?.iso ?: "") }
    var dateFormat by rememberSaveable { mutableStateOf("") }
    // Which dialog is open: "currency", "date", or "" for none. This uses plain remember, so an
    // open dialog is gone after a configuration change.
    var picking by remember { mutableStateOf("") }
    // Dialog labels keyed by ISO code, each built as "name (symbol)"; they are rebuilt only when
    // the currencies map changes.
    val currencyNames = remember(currencies) { currencies.mapValues { "${it.value.name} (${it.value.symbol})" } }
    // Keys are "0" to "2". The key, not the text shown, is what onDateFormat receives.
    val dateFormats = mapOf(
        "0" to stringResource(R.string.date_format_1),
        "1" to stringResource(R.string.date_format_2),
        "2" to stringResource(R.string.date_format_3),
    )
    // Runs when the page enters composition. A preselected or restored currency is reported even
    // if the user never opens its dialog. The date format starts empty, so it is only reported
    // when saved state brings back an earlier choice.
    LaunchedEffect(Unit) {
        if (currency.isNotEmpty()) onCurrency(currency)
        if (dateFormat.isNotEmpty()) onDateFormat(dateFormat)
    }

    Column(
        modifier = Modifier.fillMaxSize().padding(horizontal = 40.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
    ) {
        Text(stringResource(R.string.currency_label), style = MaterialTheme.typography.titleMedium)
        OutlinedButton(onClick = { picking = "currency" }, modifier = Modifier.fillMaxWidth()) {
            // Falls back to the label text while the currency key is empty or not in the map.
            Text(currencyNames[currency] ?: stringResource(R.string.currency_label))
        }
        Text(stringResource(R.string.dateformat_label), style = MaterialTheme.typography.titleMedium)
        OutlinedButton(onClick = { picking = "date" }, modifier = Modifier.fillMaxWidth()) {
            Text(dateFormats[dateFormat] ?: stringResource(R.string.dateformat_label))
        }
    }

    // Gets the key the dialog reports, and picking decides which choice it sets. Reads of currency
    // and dateFormat below already see the value just written. Because onSelected runs after each
    // pick once both choices are set, it can run more than once.
    val choose = { key: String ->
        if (picking == "currency") {
            currency = key
            onCurrency(key)
        } else {
            dateFormat = key
            onDateFormat(key)
        }
        if (currency.isNotEmpty() && dateFormat.isNotEmpty()) onSelected()
    }
    // The dialog opens with the current key of the choice being made preselected.
    if (picking.isNotEmpty()) {
        ShowSelectionDialog(
            title = stringResource(if (picking == "currency") R.string.currency_label else R.string.dateformat_label),
            defaultValue = if (picking == "currency") currency else dateFormat,
            onDismiss = { picking = "" },
            onValueChange = choose,
            entries = if (picking == "currency") currencyNames else dateFormats,
        )
    }
}
