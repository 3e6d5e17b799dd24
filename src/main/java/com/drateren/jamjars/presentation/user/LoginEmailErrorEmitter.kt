/*
 * Emits the same localized email error as the forgot-password emitter, as a login error event.
 */
package com.drateren.jamjars.presentation.user

import com.drateren.jamjars.R

suspend fun LoginEmailErrorEmitter(viewModel: UserViewModel) {
    viewModel.loginEvents.emit(
        UserViewModel.LoginResult.LoginError(
            viewModel.context.getString(
                R.string.email_error
            )
        )
    )
}
