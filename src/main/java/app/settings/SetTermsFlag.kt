/*
 * Callback that sets the terms flag to true when the terms row is tapped.
 */
package app.settings

import androidx.compose.runtime.MutableState

internal class SetTermsFlag(private val showTermsRequest: MutableState<Boolean>) : Function0<Unit> {
    override fun invoke() {
        showTermsRequest.value = true
    }
}
