/*
 * Asks the account service to send a password reset email and turns the callback's result into a
 * login event: a localized confirmation on success, a fixed hint about the email on failure.
 */
package com.drateren.jamjars.presentation.user

import androidx.lifecycle.viewModelScope
import com.drateren.jamjars.R
import kotlinx.coroutines.launch

fun SendPasswordResetCoroutine(
    viewModel: UserViewModel,
    email: String
) {
    viewModel.accountService.sendPasswordResetEmail(email) { error ->
        if (error == null) {
            viewModel.viewModelScope.launch {
                viewModel.loginEvents.emit(
                    UserViewModel.LoginResult.LoginSuccess(
                        viewModel.context.getString(
                            R.string.recovery_email_sent
                        )
                    )
                )
            }
        } else {
            // The failure reuses the login error type, so it goes out on the same loginEvents
            // stream as login failures.
            viewModel.viewModelScope.launch {
                viewModel.loginEvents.emit(
                    UserViewModel.LoginResult.LoginError(
                        "Could not reset. Is your email correct?"
                    )
                )
            }
        }
    }
}
