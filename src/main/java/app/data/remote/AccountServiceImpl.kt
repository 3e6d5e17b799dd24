/*
 * Wraps FirebaseAuth for email and password sign-up and login, Google sign-in, password reset,
 * account deletion and sign-out, plus a flow of signed-in state. The asynchronous calls take a
 * callback that runs once the Firebase task completes and gets the task's exception, which is null
 * on success. Each method fetches FirebaseAuth.getInstance() afresh instead of holding it. The
 * GoogleSignInClient is used only by deleteAccount and clearSession, so the Google side is signed
 * out along with Firebase.
 */
package app.data.remote

import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.drateren.jamjars.presentation.user.AuthWithGoogleCallback
import com.drateren.jamjars.presentation.user.LoginCallback
import com.drateren.jamjars.presentation.user.SendPasswordResetCallback
import com.drateren.jamjars.presentation.user.SignupResultCallback
import kotlinx.coroutines.flow.Flow

class AccountServiceImpl(private val tokenStore: GoogleSignInClient) : AccountService {


    override fun sendPasswordResetEmail(
        email: String,
        callback: SendPasswordResetCallback
    ) {
        val task = FirebaseAuth.getInstance().sendPasswordResetEmail(email)
        task.addOnCompleteListener { callback(it.exception) }
    }

    override fun currentUserId(): String? {
        // Null when nobody is signed in.
        return FirebaseAuth.getInstance().currentUser?.uid ?: null
    }

    override fun signUp(
        email: String,
        password: String,
        callback: LoginCallback
    ) {
        val task = FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, password)
        task.addOnCompleteListener { callback(it.exception) }
    }

    override fun currentEmail(): String {
        // Returns an empty string, not null, when nobody is signed in or the user has no email;
        // currentDisplayName follows the same rule.
        return FirebaseAuth.getInstance().currentUser?.email ?: ""
    }

    override fun currentDisplayName(): String {
        return FirebaseAuth.getInstance().currentUser?.displayName ?: ""
    }

    override fun isLoggedIn(): Flow<Boolean> {
        // Each call builds a new callbackFlow, so every collector registers its own auth listener.
        return AuthStateFlow().invoke()
    }

    override fun hasUser(): Boolean {
        // A one-time snapshot; isLoggedIn is the way to follow later changes.
        return FirebaseAuth.getInstance().currentUser != null
    }

    override fun signInWithGoogle(
        acct: GoogleSignInAccount,
        callback: AuthWithGoogleCallback
    ) {
        // Only the Google ID token is exchanged for the Firebase credential; the access token
        // argument is null.
        val credential = GoogleAuthProvider.getCredential(acct.idToken, null)
        val task = FirebaseAuth.getInstance().signInWithCredential(credential)
        task.addOnCompleteListener { callback(it.exception) }
    }

    override fun login(
        email: String,
        password: String,
        callback: SignupResultCallback
    ) {
        val task = FirebaseAuth.getInstance().signInWithEmailAndPassword(email, password)
        task.addOnCompleteListener { callback(it.exception) }
    }

    override fun deleteAccount() {
        // Returns quietly when nobody is signed in, and the caller gets no result either way.
        val user = FirebaseAuth.getInstance().currentUser ?: return
        // Stored tokens are cleared and sign-out runs only once the account is deleted. A rejected
        // request (for example one that needs a recent login) leaves the user signed in.
        user.delete().addOnSuccessListener {
            tokenStore.revokeAccess()
            FirebaseAuth.getInstance().signOut()
        }
    }

    override fun clearSession() {
        // Failures are swallowed, so callers never see an exception. If tokenStore.signOut()
        // throws, the sign-out call after it is skipped.
        try {
            tokenStore.signOut()
            FirebaseAuth.getInstance().signOut()
        } catch (_: Exception) {
        }
    }

}
