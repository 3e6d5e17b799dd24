/*
 * Sets the shared visibility flag to true. Nothing here resets it.
 */
package app.deadline

import androidx.compose.runtime.MutableState

class ShowDialogAction(
    val visibleState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        visibleState.value = true
    }
}
