/*
 * Adds the currency list row, then the date format row from dateFormatLambda, in that order.
 */
package app.settings

import app.ui.prefs.PrefsScope

class CurrencyPrefsGroup(private val currencies: Map<String, String>) :
    (PrefsScope) -> Unit {
    override fun invoke(scope: PrefsScope) {
        scope.item { CurrencyPrefItem(currencies).Content(this) }
        scope.item(dateFormatLambda)
    }
}
