/*
 * No-argument callable that sets the wrapped Boolean state to true.
 */
package onboarding

import androidx.compose.runtime.MutableState

internal class TrueStateSetter(
    private val state: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        state.value = true
    }
}
