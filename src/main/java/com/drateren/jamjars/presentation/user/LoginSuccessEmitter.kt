/*
 * Emits a fixed success result on the view model's login event flow.
 */
package com.drateren.jamjars.presentation.user

class LoginSuccessEmitter(private val viewModel: UserViewModel) {
    suspend fun emitSuccess() {
        viewModel.loginEvents.emit(
            UserViewModel.LoginResult.LoginSuccess("Successfully logged in")
        )
    }
}
