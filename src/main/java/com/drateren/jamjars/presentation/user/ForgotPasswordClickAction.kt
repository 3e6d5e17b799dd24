/*
 * Handles a forgot-password tap by reading the current email state and checking it with
 * isValidEmail. It then launches one coroutine in the view model's scope for whichever branch
 * applies.
 */
package com.drateren.jamjars.presentation.user

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import common.isValidEmail
import kotlinx.coroutines.launch

class ForgotPasswordClickAction(
    private val viewModel: UserViewModel,
    private val emailState: MutableState<String>
) : (() -> Unit) {

    override fun invoke() {
        val email = emailState.value
        if (!isValidEmail(email)) {
            viewModel.viewModelScope.launch { ForgotPasswordEmailErrorEmitter(viewModel) }
        } else {
            viewModel.viewModelScope.launch { SendPasswordResetCoroutine(viewModel, email) }
        }
    }
}
