/*
 * Handles a login tap by reading the email and password states and rejecting an invalid email or a
 * blank password. Otherwise it calls the account service's login with a callback whose nullable
 * argument decides the outcome, and each outcome is reported from the view model's scope.
 */
package com.drateren.jamjars.presentation.user

import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import common.isValidEmail
import kotlinx.coroutines.launch

class LoginClickAction(
    private val viewModel: UserViewModel,
    private val emailState: MutableState<String>,
    private val passwordState: MutableState<String>
) : (() -> Unit) {

    override fun invoke() {
        val email = emailState.value
        val password = passwordState.value

        // The email is checked before the password, so when both are bad only the email branch
        // runs.
        if (!isValidEmail(email)) {
            viewModel.viewModelScope.launch { LoginEmailErrorEmitter(viewModel) }
        } else if (password.isBlank()) {
            viewModel.viewModelScope.launch { LoginEmptyPasswordEmitter(viewModel) }
        } else {
            viewModel.viewModelScope.launch {
                viewModel.accountService.login(email, password) {
                    // A non-null value is treated as failure: it is logged, then a fixed
                    // LoginError is emitted, while null falls through to the success branch.
                    it?.let { err ->
                        Log.e("Login", err.stackTraceToString())
                            viewModel.viewModelScope.launch {
                                viewModel.loginEvents.emit(
                                    UserViewModel.LoginResult.LoginError("Could not login")
                                )
                            }

                    } ?: run {
                        Log.i("Login", "Success")
                        viewModel.viewModelScope.launch { LoginSuccessEmitter(viewModel).emitSuccess() }
                    }
                }
            }
        }
    }
}
