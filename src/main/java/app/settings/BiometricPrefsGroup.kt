package app.settings

import app.ui.prefs.PrefsGroupScope
import com.drateren.jamjars.presentation.settings.SettingsViewModel

class BiometricPrefsGroup(private val model: SettingsViewModel) : (PrefsGroupScope) -> Unit {
    override fun invoke(scope: PrefsGroupScope) {
        // Adds one item; the model is needed for the biometric capability check.
        scope.item { BiometricPrefItem(model).Content(this) }
    }
}
