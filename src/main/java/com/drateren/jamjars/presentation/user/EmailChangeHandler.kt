/*
 * Writes each new email string into the shared Compose state, so it can serve as a text field's
 * change callback.
 */
package com.drateren.jamjars.presentation.user

import androidx.compose.runtime.MutableState

class EmailChangeHandler(private val emailState: MutableState<String>) : ((String) -> Unit) {
    override fun invoke(newEmail : String) {
        emailState.value = newEmail
    }
}
