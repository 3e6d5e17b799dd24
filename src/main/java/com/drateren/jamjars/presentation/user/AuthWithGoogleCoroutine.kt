/*
 * Signs in with a Google account through the view model's account service and reports the outcome
 * as a login event; the callback's error decides between a fixed success or failure message.
 */
package com.drateren.jamjars.presentation.user

import android.util.Log
import androidx.lifecycle.viewModelScope
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import kotlinx.coroutines.launch

fun AuthWithGoogleCoroutine(
    viewModel: UserViewModel,
    account: GoogleSignInAccount,
) {
    viewModel.accountService.signInWithGoogle(account) { error ->
        if (error == null) {
            Log.i("Login", "Success")
            // The callback is not a suspend context, so the emit runs in a coroutine tied to the
            // view model's lifetime.
            viewModel.viewModelScope.launch {
                viewModel.loginEvents.emit(
                    UserViewModel.LoginResult.LoginSuccess(
                        "Successfully logged in"
                    )
                )
            }
        } else {
            Log.e("Login", error.stackTraceToString())
            viewModel.viewModelScope.launch {
                viewModel.loginEvents.emit(
                    UserViewModel.LoginResult.LoginError(
                        "Could not login"
                    )
                )
            }
        }
    }
}
