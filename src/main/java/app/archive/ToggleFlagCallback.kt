/*
 * Flips a shared Boolean flag on each call, as ToggleFlagAction does.
 */
package app.archive

import androidx.compose.runtime.MutableState

class ToggleFlagCallback(private val flag: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        flag.value = !flag.value
    }

}
