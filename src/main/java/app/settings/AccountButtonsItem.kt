/*
 * Builds the account rows of the settings list from the view model's login state. When logged in,
 * it shows a log-out row titled with the current display name and a delete-account row. When
 * logged out, it shows a single log-in row. Tapping a row either sets a caller-owned flag to true
 * or navigates; the caller decides what the flags trigger.
 */
package app.settings

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.ui.prefs.PrefsScope
import app.ui.prefs.items.PrefsItem
import com.drateren.jamjars.presentation.settings.SettingsViewModel
import androidx.navigation.NavHostController

internal class AccountButtonsItem(
    private val viewModel: SettingsViewModel,
    private val showLogoutRequest: MutableState<Boolean>,
    private val showDeleteRequest: MutableState<Boolean>,
    private val session: NavHostController,
) {
    @Composable
    operator fun invoke(it: PrefsScope) {
        // The it scope is not used; only loggedIn decides which rows appear on each composition.
        if (viewModel.loggedIn.value) {
            PrefsItem(
                title = "Log out (${viewModel.accountService.currentDisplayName()})",
                onClick = SetLogoutFlag(showLogoutRequest),
                showChevron = true
            )

            PrefsItem(
                title = "Delete account",
                onClick = SetDeleteDialogFlag(showDeleteRequest),
                showChevron = true
            )

        } else {
            PrefsItem(
                title = "Log in",
                onClick = LoginAction(session),
                showChevron = true
            )
        }
    }
}
