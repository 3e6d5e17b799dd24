/*
 * Writes true into the given Boolean state on every call, whatever its current value.
 */
package app.deadline

import androidx.compose.runtime.MutableState

internal class OpenFlagAction(private val flag: MutableState<Boolean>) : Function0<Unit> {
    override fun invoke() {
        flag.value = true
    }
}
