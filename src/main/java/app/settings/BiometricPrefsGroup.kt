/*
 * Adds one preference row showing the biometric login switch, backed by the settings model.
 */
package app.settings

import app.ui.prefs.PrefsScope
import com.drateren.jamjars.presentation.settings.SettingsViewModel

class BiometricPrefsGroup(private val model: SettingsViewModel) : (PrefsScope) -> Unit {
    override fun invoke(scope: PrefsScope) {
        scope.item { BiometricPrefItem(model).Content(this) }
    }
}
