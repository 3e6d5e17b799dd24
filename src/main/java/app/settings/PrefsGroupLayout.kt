package app.settings

import app.ui.prefs.PrefsGroupScope

/**
 * Items appear in this order: animated jar first, then date format.
 */
val PrefsGroupLayout: (PrefsGroupScope) -> Unit = { scope: PrefsGroupScope ->
    scope.item(AnimatedJarPrefsGroup)
    scope.item(DateFormatPrefsGroup)
}
