/*
 * Callback that sets the delete flag to true; the delete-account row uses it.
 */
package app.settings

import androidx.compose.runtime.MutableState

internal class SetDeleteDialogFlag(private val showDeleteDialog: MutableState<Boolean>) :
    Function0<Unit> {
    override fun invoke() {
        showDeleteDialog.value = true
    }
}
