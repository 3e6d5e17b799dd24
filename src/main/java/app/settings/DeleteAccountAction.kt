/*
 * Click callback that launches deleteData in the view model's scope. The given flag is cleared
 * through ClearDeleteFlag only after deleteData returns normally.
 */
package app.settings

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import com.drateren.jamjars.presentation.settings.SettingsViewModel
import kotlinx.coroutines.launch

internal class DeleteAccountAction(private val viewModel: SettingsViewModel, private val id: MutableState<Boolean>) : Function0<Unit> {
    override fun invoke() {
        val onDone = ClearDeleteFlag(id)

        viewModel.viewModelScope.launch {
            deleteData(viewModel, onDone)
        }
    }
}
