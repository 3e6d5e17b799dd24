/*
 * Adds three rows to a settings group in this order: privacy, terms and version. Each flag is
 * passed to its own row, and the terms row sets its flag to true on tap.
 */
package app.settings

import androidx.compose.runtime.MutableState
import app.ui.prefs.PrefsScope

internal class PrefsGroupLambda(
    private val showPrivacyRequest: MutableState<Boolean>,
    private val showTermsRequest: MutableState<Boolean>,
) : Function1<PrefsScope, Unit> {
    override fun invoke(it: PrefsScope) {
        it.item { PrivacyPrefItem(showPrivacyRequest)(this) }
        it.item { TermsPrefItem(showTermsRequest)(this) }
        it.item(versionItemLambda)
    }
}
