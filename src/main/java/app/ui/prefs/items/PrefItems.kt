package app.ui.prefs.items

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchColors
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import app.dialog.ShowSelectionDialog
import app.ui.prefs.LocalPrefsDataStore
import app.ui.prefs.PrefsItemLayout.ItemLayout
import kotlinx.coroutines.launch

/** A row with a title and an optional summary; tapping it runs onClick. */
@Composable
fun TextPref(
    title: String,
    summary: String? = null,
    onClick: () -> Unit = {},
    enabled: Boolean = true,
    titleColor: Color = Color.Unspecified,
    trailing: (@Composable () -> Unit)? = null,
) = ItemLayout(
    modifier = Modifier.clickable(enabled = enabled, onClick = onClick),
    isCompact = false,
    secondaryText = summary?.let { { Text(it) } },
    trailing = trailing,
) { Text(title, color = titleColor) }

/** A TextPref that leads somewhere, marked by a chevron when showChevron is set. */
@Composable
fun PrefsItem(title: String, onClick: () -> Unit, showChevron: Boolean = false) = TextPref(
    title = title,
    onClick = onClick,
    trailing = if (showChevron) ({ Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, null) }) else null,
)

/** The stored value under key, null until the DataStore has been read or when nothing is stored. */
@Composable
private fun <T> storedValue(key: Preferences.Key<T>): T? {
    val prefs by LocalPrefsDataStore.current.data.collectAsState(initial = null)
    return prefs?.get(key)
}

@Composable
private fun <T> storer(key: Preferences.Key<T>): (T) -> Unit {
    val dataStore = LocalPrefsDataStore.current
    val scope = rememberCoroutineScope()
    return { value -> scope.launch { dataStore.edit { it[key] = value } } }
}

/**
 * A switch stored under key. onValidate gets the current value and returns the one to store
 * (without it, a tap flips the value). With handleInaccessibility off only the row takes the tap.
 */
@Composable
fun SwitchPref(
    key: String,
    title: String,
    summary: String? = null,
    defaultValue: Boolean = false,
    onValidate: ((Boolean) -> Boolean)? = null,
    handleInaccessibility: Boolean = true,
    colors: SwitchColors = SwitchDefaults.colors(),
) {
    val prefKey = booleanPreferencesKey(key)
    val checked = storedValue(prefKey) ?: defaultValue
    val store = storer(prefKey)
    val toggle = { store(onValidate?.invoke(checked) ?: !checked) }
    TextPref(title, summary, onClick = toggle, trailing = {
        Switch(checked, onCheckedChange = if (handleInaccessibility) ({ toggle() }) else null, colors = colors)
    })
}

/**
 * A choice among options (stored key -> shown text) stored under key, on a color background.
 * Inline lists the options as radio rows (in itemColor) under the title (in viewColor); otherwise
 * the row shows the choice and a tap opens a dialog.
 */
@Composable
fun ListPref(
    key: String,
    title: String,
    defaultValue: String = "",
    enabled: Boolean = true,
    color: Color = Color.Transparent,
    options: Map<String, String> = emptyMap(),
    viewColor: Color = Color.Unspecified,
    itemColor: Color = MaterialTheme.colorScheme.primary,
    inline: Boolean = false,
) {
    val prefKey = stringPreferencesKey(key)
    val selected = storedValue(prefKey) ?: defaultValue
    val store = storer(prefKey)
    if (inline) {
        Column(Modifier.background(color)) {
            TextPref(title, titleColor = viewColor, enabled = false)
            options.forEach { (value, text) ->
                TextPref(text, enabled = enabled, onClick = { store(value) }, trailing = {
                    RadioButton(value == selected, { store(value) }, colors = RadioButtonDefaults.colors(selectedColor = itemColor))
                })
            }
        }
        return
    }
    val picking = remember { mutableStateOf(false) }
    TextPref(title, options[selected], onClick = { picking.value = true }, enabled = enabled, titleColor = viewColor)
    if (picking.value) {
        ShowSelectionDialog(title, selected, onDismiss = { picking.value = false }, onValueChange = store, entries = options)
    }
}
