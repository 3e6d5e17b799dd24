/*
 * Callback that hides the delete dialog by setting its shared flag to false.
 */
package app.settings

import androidx.compose.runtime.MutableState

internal class ClearDeleteDialogFlag(private val showDeleteDialog: MutableState<Boolean>) : Function0<Unit> {
    override fun invoke() {
        showDeleteDialog.value = false
    }
}
