/*
 * Emits a login error with the localized empty-password text; callers must already be in a
 * coroutine.
 */
package com.drateren.jamjars.presentation.user

import com.drateren.jamjars.R

suspend fun LoginEmptyPasswordEmitter(viewModel: UserViewModel) {
    viewModel.loginEvents.emit(
        UserViewModel.LoginResult.LoginError(
            viewModel.context.getString(
                R.string.empty_password_error
            )
        )
    )
}
