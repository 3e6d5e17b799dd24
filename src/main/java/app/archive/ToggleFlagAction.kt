/*
 * Flips a shared Boolean state flag each time it is invoked.
 */
package app.archive

import androidx.compose.runtime.MutableState

class ToggleFlagAction(private val flag: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        flag.value = !flag.value
    }

}
