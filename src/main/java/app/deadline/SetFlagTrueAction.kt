/*
 * Writes true into the given state on each call and never writes false.
 */
package app.deadline

import androidx.compose.runtime.MutableState

internal class SetFlagTrueAction(private val flag: MutableState<Boolean>) : Function0<Unit> {
    override fun invoke() {
        flag.value = true
    }
}
