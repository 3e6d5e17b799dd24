/*
 * Suspends to emit a LoginError carrying the localized password_error string on the view model's
 * loginEvents.
 */
package com.drateren.jamjars.presentation.user

import com.drateren.jamjars.R

class PasswordErrorEmitter(private val viewModel: UserViewModel){
    suspend operator fun invoke(){
        viewModel.loginEvents.emit(
            UserViewModel.LoginResult.LoginError(
                viewModel.context.getString(R.string.password_error)
            )
        )
    }
}
