/*
 * Creates visibility flags for rememberSaveable; each call returns a new state set to false.
 */
package app.deadline

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

object VisibilityStateInit : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> {
        return mutableStateOf(false)
    }
}
