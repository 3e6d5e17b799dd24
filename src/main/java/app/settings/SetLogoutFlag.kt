/*
 * Callback that sets the log-out flag to true from the log-out row.
 */
package app.settings

import androidx.compose.runtime.MutableState

internal class SetLogoutFlag(private val showLogoutRequest: MutableState<Boolean>) : Function0<Unit> {
    override fun invoke() {
        showLogoutRequest.value = true
    }
}
