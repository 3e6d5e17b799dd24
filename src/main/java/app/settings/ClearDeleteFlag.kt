/*
 * Callback that sets the delete flag to false; DeleteAccountAction runs it after deletion.
 */
package app.settings

import androidx.compose.runtime.MutableState

internal class ClearDeleteFlag(private val showDeleteDialog: MutableState<Boolean>) : Function0<Unit> {
    override fun invoke() {
        showDeleteDialog.value = false
    }
}
