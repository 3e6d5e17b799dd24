/*
 * Adds one preference row holding the account buttons, handing them the model, the navigation
 * controller, and the visibility states for both the dialog and the sheet.
 */
package app.settings

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import app.ui.prefs.PrefsScope
import com.drateren.jamjars.presentation.settings.SettingsViewModel

class PrefsGroupContent(
    private val model: SettingsViewModel,
    private val dialogVisible: MutableState<Boolean>,
    private val sheetVisible: MutableState<Boolean>,
    private val navHost: NavHostController
) : (PrefsScope) -> Unit {
    override fun invoke(scope: PrefsScope) {
        scope.item { AccountButtonsItem(model, dialogVisible, sheetVisible, navHost)(this) }
    }
}
