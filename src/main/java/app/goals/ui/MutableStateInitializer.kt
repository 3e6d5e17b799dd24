/*
 * Creates a fresh empty-string Compose state each time it is invoked.
 */
package app.goals.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

object MutableStateInitializer: () -> MutableState<String> {
    override fun invoke(): MutableState<String> {
        return mutableStateOf("")
    }
}
