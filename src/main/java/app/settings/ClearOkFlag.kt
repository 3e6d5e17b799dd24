/*
 * Callback that clears the given flag; OkButtonContent's Ok button runs it to dismiss.
 */
package app.settings

import androidx.compose.runtime.MutableState

internal class ClearOkFlag(private val showDeleteDialog: MutableState<Boolean>) : Function0<Unit> {
    override fun invoke() {
        showDeleteDialog.value = false
    }
}
