package app.data.remote

import androidx.datastore.preferences.protobuf.i1_2
import c9.o_2
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.internal.firebase_auth_api.ab_2
import com.google.android.gms.internal.firebase_auth_api.bb_2
import com.google.android.gms.internal.firebase_auth_api.eb_2
import com.google.android.gms.internal.firebase_auth_api.za_2
import com.google.firebase.auth.FirebaseAuth
import com.drateren.jamjars.presentation.user.AuthWithGoogleCallback
import com.drateren.jamjars.presentation.user.LoginCallback
import com.drateren.jamjars.presentation.user.SendPasswordResetCallback
import com.drateren.jamjars.presentation.user.SignupResultCallback
import kotlinx.coroutines.flow.Flow
import w8.a_2
import wb.h0_2
import wb.j0_2
import wb.p_2

/**
 * Asynchronous operations report their results through the passed callbacks, not through return
 * values.
 */
class AccountServiceImpl(private val tokenStore: a_2) : AccountService {


    override fun sendPasswordReset(
        email: String,
        callback: SendPasswordResetCallback
    ) {
        val auth = i1_2.h()
        o_2.e(email)
        o_2.e(email)
        val actionCodeSettings =
            wb.a_2(wb.a_2.a_3())
        actionCodeSettings.A = 1
        val tenantId = auth.i
        val authApi = auth.e
        actionCodeSettings.A = 1
        val request = eb_2(email, actionCodeSettings, tenantId)
        request.e(auth.a)
        val task = authApi.a(request)
        task.n(jd.i_2(callback))
    }

    override fun currentUserId(): String? {
        // Null when no user is signed in.
        return i1_2.h().f?.K() ?: null
    }

    override fun createAccount(
        email: String,
        password: String,
        callback: LoginCallback
    ) {
        val auth = i1_2.h()
        o_2.e(email)
        o_2.e(password)
        val tenantId = auth.i
        val listener = j0_2(auth)
        val authApi = auth.e
        val request = bb_2(email, password, tenantId)
        request.e(auth.a)
        request.d(listener)
        val task = authApi.a(request)
        task.n(a1.n_2(7, callback))
    }

    override fun currentEmail(): String {
        // Empty when no user is signed in.
        return i1_2.h().f?.P() ?: ""
    }

    override fun currentDisplayName(): String {
        // Empty when no user is signed in.
        return i1_2.h().f?.L() ?: ""
    }

    override fun isLoggedIn(): Flow<Any?> {
        // Each call returns a new flow that registers its own listener when collected.
        return AuthStateFlow().invoke()
    }

    override fun hasUser(): Boolean {
        // Only checks for a current user and makes no network call.
        return i1_2.h().f != null
    }

    override fun signInWithGoogle(
        acct: GoogleSignInAccount,
        callback: AuthWithGoogleCallback
    ) {
        val credential = p_2(acct.u, null)
        val task = i1_2.h().b(credential)
        task.n(a1.o_2(7, callback))
    }

    override fun signIn(
        email: String,
        password: String,
        callback: SignupResultCallback
    ) {
        val auth = i1_2.h()
        o_2.e(email)
        o_2.e(password)
        val tenantId = auth.i
        val listener = j0_2(auth)
        val authApi = auth.e
        val request = za_2(email, password, tenantId)
        request.e(auth.a)
        request.d(listener)
        val task = authApi.a(request)
        task.n(jd.j_2(callback))
    }

    override fun deleteAccount() {
        // Does nothing when no user is signed in.
        val user = i1_2.h().f ?: return
        val firebaseAuth = FirebaseAuth.getInstance(user.R())
        val listener = h0_2(firebaseAuth, user)
        val authApi = firebaseAuth.e
        val firebaseAuth2 = ab_2()
        firebaseAuth2.f(user)
        firebaseAuth2.d(listener)
        firebaseAuth2.f = listener
        // The delete request is sent without waiting for its result. Stored tokens are cleared and
        // sign-out runs right after, whatever the outcome of the request.
        authApi.a(firebaseAuth2)
        tokenStore.b()
        i1_2.h().c()
    }

    override fun signOut() {
        // Failures are swallowed, so callers never see an exception. If tokenStore.c() throws, the
        // sign-out call after it is skipped.
        try {
            tokenStore.c()
            i1_2.h().c()
        } catch (_: Exception) {
        }
    }

}
