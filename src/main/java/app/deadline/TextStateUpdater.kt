/*
 * Writes every value straight into the state, with no filtering, unlike NameStateUpdater.
 */
package app.deadline

import androidx.compose.runtime.MutableState

class TextStateUpdater(
    val textState: MutableState<String>
) : (String) -> Unit {
    override fun invoke(value: String) {
        textState.value = value
    }
}
