/*
 * Suspends to emit a LoginError carrying the localized email_error string on the view model's
 * loginEvents, so it must be called from a coroutine.
 */
package com.drateren.jamjars.presentation.user

import com.drateren.jamjars.R

class EmailErrorEmitter(private val viewModel: UserViewModel){
    suspend operator fun invoke(){
        viewModel.loginEvents.emit(
            UserViewModel.LoginResult.LoginError(
                viewModel.context.getString(R.string.email_error)
            )
        )
    }
}
