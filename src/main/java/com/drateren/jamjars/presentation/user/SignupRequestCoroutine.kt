/*
 * Sends a sign-up request and maps its callback result: a null error runs the success emitter, and
 * any other value emits a generic login error.
 */
package com.drateren.jamjars.presentation.user

import android.util.Log
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

fun SignupRequestCoroutine(model: UserViewModel, email: String, password: String) {
    model.accountService.signUp(email, password) { errorMessage ->
        if (errorMessage == null) {
            Log.i("SignUp", "Success")
            model.viewModelScope.launch { SignUpSuccessEmitter(model)() }
        } else {
            Log.e("SignUp", errorMessage.stackTraceToString())
            // The stack trace goes only to the log, while the user sees just the fixed message.
            model.viewModelScope.launch {
                model.loginEvents.emit(
                    UserViewModel.LoginResult.LoginError("Could not signup")
                )
            }
        }
    }

}
