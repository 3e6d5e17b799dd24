/*
 * Confirms logout by running LogOutRunner in a coroutine, handing it an action that hides the
 * logout dialog.
 */
package app.settings

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import com.drateren.jamjars.presentation.settings.SettingsViewModel
import kotlinx.coroutines.launch

class LogOutAction(
    private val viewModel: SettingsViewModel,
    private val flag: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        val scope = viewModel.viewModelScope
        val onConfirm = LogOutRunner(viewModel, HideLogoutDialogAction(flag))
        // viewModelScope ties the work to the view model, so it is cancelled only when the view
        // model is cleared.
        scope.launch { onConfirm.run(this) }
    }
}
