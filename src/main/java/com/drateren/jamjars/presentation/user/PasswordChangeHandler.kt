/*
 * Writes each new password string into the shared Compose state, so it can serve as a text field's
 * change callback.
 */
package com.drateren.jamjars.presentation.user

import androidx.compose.runtime.MutableState

class PasswordChangeHandler(private val passwordState: MutableState<String>) : ((String) -> Unit) {
    override fun invoke(newPassword : String) {
        passwordState.value = newPassword
    }
}
