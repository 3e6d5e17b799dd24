/*
 * Clears a shared Boolean state flag, behaving the same as SetFlagFalseAction.
 */
package app.archive

import androidx.compose.runtime.MutableState

class SetFlagFalseCallback(private val flag: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        flag.value = false
    }

}
