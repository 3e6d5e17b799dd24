/*
 * Robolectric tests of AccountServiceImpl's e-mail sign-up, sign-in and session state, with a
 * Google sign-in client built from the test application. Each test uses a fresh random address so
 * accounts left by other tests cannot clash.
 */
package app.data.remote

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AccountServiceImplTest {
    private val service = AccountServiceImpl(
        GoogleSignIn.getClient(ApplicationProvider.getApplicationContext<Application>(), GoogleSignInOptions.DEFAULT_SIGN_IN)
    )
    private val email = "${UUID.randomUUID()}@example.com"

    // What the call hands its callback, once the main looper has run the task listeners.
    private fun outcome(call: ((Throwable?) -> Unit) -> Unit): Throwable? {
        // Starts non-null, so a callback that never runs counts as a failure rather than a
        // success.
        var result: Throwable? = IllegalStateException("no answer")
        call { result = it }
        // Runs the main looper's queued tasks so the callback has fired before the result is read.
        shadowOf(Looper.getMainLooper()).idle()
        return result
    }

    @Test
    fun signUpThenSignInChecksThePassword() {
        assertNull(outcome { service.signUp(email, "secret1", it) })
        assertEquals(email, service.currentEmail())
        service.clearSession()
        assertFalse(service.hasUser())

        // A wrong password reports an error and leaves no user signed in.
        assertNotNull(outcome { service.login(email, "secret2", it) })
        assertFalse(service.hasUser())
        assertNull(outcome { service.login(email, "secret1", it) })
        assertEquals(email, service.currentEmail())
    }

    @Test
    fun authStateFlowReportsLogInAndLogOut() = runBlocking {
        service.clearSession()
        // Unconfined starts collecting at once on this thread, so the first state is taken before
        // sign-up. take(3) ends collection after the three expected states.
        val states = async(Dispatchers.Unconfined) { service.isLoggedIn().take(3).toList() }
        outcome { service.signUp(email, "secret1", it) }
        service.clearSession()
        // withTimeout limits the wait to 5 seconds in case fewer than three states arrive.
        assertEquals(listOf(false, true, false), withTimeout(5_000) { states.await() })
    }
}
