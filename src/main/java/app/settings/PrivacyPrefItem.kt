/*
 * Draws the privacy row of the settings list, titled from the privacy string resource; tapping it
 * runs SetTrueAction with the given flag. The it scope parameter is unused.
 */
package app.settings

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import app.ui.prefs.PrefsScope
import app.ui.prefs.items.PrefsItem
import com.drateren.jamjars.R

internal class PrivacyPrefItem(private val id: MutableState<Boolean>) {
    @Composable
    operator fun invoke(it: PrefsScope) {
        PrefsItem(
            title = stringResource(R.string.privacy),
            onClick = SetTrueAction(id),
            showChevron = true
        )
    }
}
