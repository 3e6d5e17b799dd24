/*
 * Shared initializer giving a Boolean state that starts false, passed to rememberSaveable.
 */
package app.deadline

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

val InitialFalseState: () -> MutableState<Boolean> = { mutableStateOf(false) }
