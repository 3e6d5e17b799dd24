package app.settings

import app.ui.prefs.PrefsGroupScope

class CurrencyPrefsGroup(private val currencies: MutableMap<String, String>) :
    (PrefsGroupScope) -> Unit {
    override fun invoke(scope: PrefsGroupScope) {
        // The currency item comes first, then the date format item from setDateFormatLambda.
        scope.item { CurrencyPrefItem(currencies).Content(this) }
        scope.item(setDateFormatLambda)
    }
}
