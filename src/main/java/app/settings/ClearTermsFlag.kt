/*
 * Callback that sets the terms flag to false, undoing what SetTermsFlag sets.
 */
package app.settings

import androidx.compose.runtime.MutableState

internal class ClearTermsFlag(private val showTermsRequest: MutableState<Boolean>) : Function0<Unit> {
    override fun invoke() {
        showTermsRequest.value = false
    }
}
