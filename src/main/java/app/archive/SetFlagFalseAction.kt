/*
 * A callback object that clears a shared Boolean state flag when invoked.
 */
package app.archive

import androidx.compose.runtime.MutableState

class SetFlagFalseAction(private val flag: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        flag.value = false
    }

}
