/*
 * A callback object that sets a shared Boolean state flag to true.
 */
package app.archive

import androidx.compose.runtime.MutableState

class SetFlagTrueAction(private val flag: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        flag.value = true
    }

}
