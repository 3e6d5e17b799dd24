/*
 * Hides the dialog on dismissal by clearing its shared visibility state.
 */
package app.settings

import androidx.compose.runtime.MutableState

class DismissDialogAction(private val dialogVisible: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        dialogVisible.value = false
    }
}
