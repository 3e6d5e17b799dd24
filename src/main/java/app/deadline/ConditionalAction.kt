/*
 * When enabled is false, it only calls onDisabled. When enabled is true, it sets the shared flag
 * state to true and calls nothing.
 */
package app.deadline

import androidx.compose.runtime.MutableState

internal class ConditionalAction(
    private val enabled: Boolean,
    private val onDisabled: () -> Unit,
    private val flag: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        if (!enabled) {
            onDisabled()
        } else {
            flag.value = true
        }
    }
}
