/*
 * Hides a dialog by setting its shared visibility state to false.
 */
package app.settings

import androidx.compose.runtime.MutableState

class CloseDialogAction(private val dialogVisible: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        dialogVisible.value = false
    }
}
