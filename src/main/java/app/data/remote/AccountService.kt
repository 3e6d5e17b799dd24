package app.data.remote

import com.drateren.jamjars.presentation.user.AuthWithGoogleCallback
import com.drateren.jamjars.presentation.user.LoginCallback
import com.drateren.jamjars.presentation.user.SendPasswordResetCallback
import com.drateren.jamjars.presentation.user.SignupResultCallback
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import kotlinx.coroutines.flow.Flow

/**
 * The signed-in account: sign-up, sign-in (password or Google), sign-out and deletion.
 */
interface AccountService {
    fun sendPasswordResetEmail(email: String, callback: SendPasswordResetCallback)
    fun currentUserId(): String?
    fun signUp(email: String, password: String, callback: LoginCallback)
    fun currentEmail(): String
    fun currentDisplayName(): String
    /** Whether a user is signed in, now and after every change. */
    fun isLoggedIn(): Flow<Boolean>
    fun hasUser(): Boolean
    fun signInWithGoogle(acct: GoogleSignInAccount, callback: AuthWithGoogleCallback)
    fun login(email: String, password: String, callback: SignupResultCallback)
    fun deleteAccount()
    fun clearSession()
}
