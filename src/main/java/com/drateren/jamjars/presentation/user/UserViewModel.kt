/*
 * Holds the login event stream and the objects a login needs; each outcome is a LoginSuccess or
 * LoginError carrying the message the screen shows.
 */
package com.drateren.jamjars.presentation.user

import android.content.Context
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import app.data.remote.AccountService
import com.google.android.gms.auth.api.signin.GoogleSignInClient

class UserViewModel(
    internal val accountService: AccountService,
    internal val context: Context,
    val tokenStore: GoogleSignInClient,
) : ViewModel() {
    sealed class LoginResult {
        data class LoginSuccess(val message: String) : LoginResult()
        data class LoginError(val message: String) : LoginResult()
    }

    /**
     * With no replay or buffer, values emitted while nobody collects are dropped.
     */
    internal val loginEvents = MutableSharedFlow<LoginResult>()
    val loginState: SharedFlow<LoginResult> = loginEvents.asSharedFlow()
}
