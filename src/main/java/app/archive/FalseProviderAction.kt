/*
 * Creates a new false MutableState on each call, never a shared one.
 */
package app.archive

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

public val falseProvider: () -> MutableState<Boolean> = { mutableStateOf(false) }
