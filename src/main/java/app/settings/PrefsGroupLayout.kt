/*
 * Adds the animated jars row, then the theme row.
 */
package app.settings

import app.ui.prefs.PrefsScope

val PrefsGroupLayout: (PrefsScope) -> Unit = { scope: PrefsScope ->
    scope.item(animatedJarsLambda)
    scope.item(themeItemLambda)
}
