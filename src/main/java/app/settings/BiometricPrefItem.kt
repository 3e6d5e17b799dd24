package app.settings

import androidx.activity.t_2
import androidx.compose.runtime.Composable
import app.data.local.PreferenceKeys
import app.ui.prefs.PrefsGroupScope
import app.ui.prefs.items.SwitchPref
import app.ui.theme.ThemeTokens
import com.drateren.jamjars.presentation.settings.SettingsViewModel

class BiometricPrefItem(private val model: SettingsViewModel) {
    /**
     * Stored under bioEnabledKey. onValidate passes the switch value to a new
     * BiometricToggleHandler and returns its Boolean result to SwitchPref.
     */
    @Composable
    fun Content(scope: PrefsGroupScope) = SwitchPref(
        key = PreferenceKeys.bioEnabledKey.name,
        title = "Enable biometric login?",
        summary = "Allows you to log in with system credentials. Use it to stop others snooping.",
        onValidate = { BiometricToggleHandler(model)(it) },
        handleInaccessibility = false,
        colors = t_2.l(ThemeTokens.colors.onSurface, ThemeTokens.colors.primary)
    )
}
