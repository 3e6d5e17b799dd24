/*
 * Callback that sets the privacy request flag held by the caller back to false.
 */
package app.settings

import androidx.compose.runtime.MutableState

internal class ClearPrivacyFlag(private val showPrivacyRequest: MutableState<Boolean>) : Function0<Unit> {
    override fun invoke() {
        showPrivacyRequest.value = false
    }
}
