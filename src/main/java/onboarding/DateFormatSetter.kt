/*
 * Callable that overwrites the wrapped mutable string state with each value given.
 */
package onboarding

import androidx.compose.runtime.MutableState

internal class DateFormatSetter(
    private val state: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(value: String) {
        state.value = value
    }
}
