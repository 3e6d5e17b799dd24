package app.settings

import androidx.compose.runtime.MutableState
import app.navigation.NavigationHost
import app.ui.prefs.PrefsGroupScope
import com.drateren.jamjars.presentation.settings.SettingsViewModel

class PrefsGroupContent(
    private val model: SettingsViewModel,
    private val dialogVisible: MutableState<Boolean>,
    private val sheetVisible: MutableState<Boolean>,
    private val navHost: NavigationHost
) : (PrefsGroupScope) -> Unit {
    /**
     * Adds a single item; both visibility states are handed on so that item can show the dialog or
     * the sheet.
     */
    override fun invoke(scope: PrefsGroupScope) {
        scope.item { NavigationPrefItem(model, dialogVisible, sheetVisible, navHost).Content(this) }
    }
}
