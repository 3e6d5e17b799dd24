/*
 * Writes true into the given Boolean state on every call, so repeated calls leave it true.
 */
package app.deadline

import androidx.compose.runtime.MutableState

internal class EnableFlagAction(private val flag: MutableState<Boolean>) : Function0<Unit> {
    override fun invoke() {
        flag.value = true
    }
}
