package app.settings

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable
import app.data.local.PreferenceKeys
import app.ui.prefs.PrefsScope
import app.ui.prefs.items.SwitchPref
import com.drateren.jamjars.presentation.settings.SettingsViewModel

class BiometricPrefItem(private val model: SettingsViewModel) {
    /**
     * Stored under bioEnabledKey. onValidate passes the switch value to a new
     * BiometricToggleHandler and returns its Boolean result to SwitchPref.
     */
    @Composable
    fun Content(scope: PrefsScope) = SwitchPref(
        key = PreferenceKeys.bioEnabledKey.name,
        title = "Enable biometric login?",
        summary = "Allows you to log in with system credentials. Use it to stop others snooping.",
        onValidate = { BiometricToggleHandler(model)(it) },
        handleInaccessibility = false,
        colors = SwitchDefaults.colors(MaterialTheme.colorScheme.onSurface, MaterialTheme.colorScheme.primary)
    )
}
