package app.settings

import androidx.compose.ui.platform.r3_2
import app.ui.prefs.PrefsScope

/**
 * Adds the two items of the feedback group, both of which use the given platform handle.
 */
class SettingsPrefsContent(
    private val platformContext: r3_2,
) {

    /**
     * Contact is added before rating; both get the handle given at construction.
     */
    operator fun PrefsScope.invoke() {
        prefsItem { ContactItem(uriHandler = platformContext) }
        prefsItem { RatePreferenceItem(uriHandler = platformContext) }
    }
}
