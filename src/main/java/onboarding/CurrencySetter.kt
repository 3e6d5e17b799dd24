/*
 * Callable that writes each received string into the wrapped mutable state.
 */
package onboarding

import androidx.compose.runtime.MutableState

internal class CurrencySetter(
    private val state: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(value: String) {
        state.value = value
    }
}
