/*
 * Emits a login error carrying the localized email error text from the view model's context.
 */
package com.drateren.jamjars.presentation.user

import com.drateren.jamjars.R

suspend fun ForgotPasswordEmailErrorEmitter(viewModel: UserViewModel) {
    viewModel.loginEvents.emit(
        UserViewModel.LoginResult.LoginError(
            viewModel.context.getString(R.string.email_error)
        )
    )
}
