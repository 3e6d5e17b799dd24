/*
 * Closes the logout dialog by clearing its shared visibility flag, so readers recompose.
 */
package app.settings

import androidx.compose.runtime.MutableState

class HideLogoutDialogAction(private val flag: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        flag.value = false
    }
}
