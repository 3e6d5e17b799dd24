/*
 * Stores a name only when isValidInput accepts it or when it is empty, so the field can always be
 * cleared.
 */
package app.deadline

import androidx.compose.runtime.MutableState
import app.validation.isValidInput

class NameStateUpdater(
    val nameState: MutableState<String>
) : (String) -> Unit {
    override fun invoke(value: String) {
        if (isValidInput(value) || value.length == 0) {
            nameState.value = value
        }
    }
}
