/*
 * Sets a shared Boolean state flag to true, the same as SetFlagTrueAction.
 */
package app.archive

import androidx.compose.runtime.MutableState

class SetFlagTrueCallback(private val flag: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        flag.value = true
    }

}
