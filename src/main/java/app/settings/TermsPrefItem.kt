/*
 * Draws the terms row, titled from the tandcs string resource. Tapping it sets the given flag to
 * true through SetTermsFlag, and ClearTermsFlag can reset it. The it scope parameter is unused.
 */
package app.settings

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import app.ui.prefs.PrefsScope
import app.ui.prefs.items.PrefsItem
import com.drateren.jamjars.R

internal class TermsPrefItem(private val showTermsRequest: MutableState<Boolean>) {
    @Composable
    operator fun invoke(it: PrefsScope) {
        PrefsItem(
            title = stringResource(R.string.tandcs),
            onClick = SetTermsFlag(showTermsRequest),
            showChevron = true
        )
    }
}
