package app.settings

import androidx.compose.ui.platform.UriHandler
import app.ui.prefs.PrefsScope

/**
 * Adds the two items of the feedback group, both of which use the given platform handle.
 */
class SettingsPrefsContent(
    private val uriHandler: UriHandler,
) : (PrefsScope) -> Unit {

    /**
     * Contact is added before rating; both get the handle given at construction.
     */
    override fun invoke(scope: PrefsScope) {
        scope.prefsItem { ContactItem(uriHandler = uriHandler)(this) }
        scope.prefsItem { RatePreferenceItem(uriHandler = uriHandler)(this) }
    }
}
