/*
 * Suspends to emit a LoginSuccess on loginEvents with a fixed sign-up message that is not taken
 * from resources.
 */
package com.drateren.jamjars.presentation.user

class SignUpSuccessEmitter(private val viewModel: UserViewModel){
    suspend operator fun invoke(){
        viewModel.loginEvents.emit(
            UserViewModel.LoginResult.LoginSuccess(
                "Successfully signed up"
            )
        )
    }
}
