package com.drateren.jamjars.presentation.user

import android.content.Context
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import app.data.remote.AccountService
import w8.TokenStore

class UserViewModel(
    private val accountService: AccountService,
    private val context: Context,
    val tokenStore: TokenStore,
) : ViewModel() {
    sealed class LoginResult {
        data class Success(val message: String) : LoginResult()
        data class Error(val message: String) : LoginResult()
    }

    /**
     * With no replay or buffer, an event emitted while nothing collects is dropped, and emit
     * suspends until every active collector takes it.
     */
    internal val loginEvents = MutableSharedFlow<LoginResult>()
    val loginState: SharedFlow<LoginResult> = loginEvents.asSharedFlow()
}
