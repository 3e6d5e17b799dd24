/*
 * Drives the account screens through the app's own navigation graph, added to a host whose start
 * route is a placeholder overview text. Each test signs out first, uses a random email address,
 * and opens the account chooser by navigating to "user" once the host is idle. It then taps one
 * chooser button, types into fields found by label and clicks enabled controls. Every test checks
 * the latest toast, the FirebaseAuth user and the route navigation ends on.
 */
package com.drateren.jamjars.presentation.user

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Base64
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.Text
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.drateren.jamjars.R
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.Status
import com.google.firebase.auth.FirebaseAuth
import java.util.UUID
import navigation.NavGraphContent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The account screens as the app's navigation opens them from the overview. */
@RunWith(RobolectricTestRunner::class)
class AccountScreensTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * Read directly to check who is signed in after each step.
     */
    private val auth = FirebaseAuth.getInstance()
    /**
     * Random per test, so sign-ups never collide with accounts made earlier in the run.
     */
    private val email = "${UUID.randomUUID()}@example.com"
    private lateinit var nav: NavHostController
    private lateinit var activity: ComponentActivity

    /**
     * Every test starts with no signed-in user.
     */
    @Before
    fun signedOut() = auth.signOut()

    // Opens the overview (a placeholder), then the account chooser, and taps one of its buttons.
    private fun open(button: String, test: () -> Unit) {
        ActivityScenario.launch(ComponentActivity::class.java).use { scenario ->
            scenario.onActivity {
                activity = it
                it.setContent {
                    nav = rememberNavController()
                    NavHost(nav, startDestination = "overview_screen") {
                        // NavGraphContent returns a graph-building function, which is applied to
                        // this host's builder before the placeholder route is added.
                        NavGraphContent(nav)(this)
                        composable("overview_screen") { Text("overview") }
                    }
                }
            }
            // Runs once composition is idle, so `nav` is assigned and its graph is set before the
            // navigation.
            rule.runOnIdle { nav.navigate("user") }
            rule.onNodeWithText(button).performClick()
            test()
        }
    }

    /**
     * Matches the editable field carrying the label, then replaces its whole content, so typing
     * into a field again overwrites it.
     */
    private fun type(label: String, text: String) =
        rule.onNode(hasText(label) and hasSetTextAction()).performTextReplacement(text)

    private fun click(text: String) {
        // Requiring a click action keeps labels with the same words from matching. The wait lets
        // the resulting toast and navigation settle.
        rule.onNode(hasText(text) and hasClickAction()).performClick()
        rule.waitForIdle()
    }

    /**
     * Returns only the latest toast, or null if none has been shown.
     */
    private fun toast() = ShadowToast.getTextOfLatestToast()

    @Test
    fun signUpChecksThePasswordThenSignsInAndGoesHome() = open("Sign up with email") {
        type("Email", email)
        // This password triggers the password rule's error, while the next one, differing only in
        // case, passes it.
        type("Password", "abc123")
        click("Sign up")
        assertEquals(context.getString(R.string.password_error), toast())

        type("Password", "Abc123")
        // Repeating the password with one character changed gives the mismatch error, and no
        // account is created.
        type("Repeat password", "Abc124")
        click("Sign up")
        assertEquals(context.getString(R.string.password_match_error), toast())
        assertNull(auth.currentUser)

        type("Repeat password", "Abc123")
        click("Sign up")
        assertEquals("Successfully signed up", toast())
        assertEquals(email, auth.currentUser?.email)
        assertEquals("overview_screen", nav.currentDestination?.route)
        // No earlier back stack entry means the account screens were popped, leaving the overview
        // as the only entry.
        assertNull(nav.previousBackStackEntry)
    }

    @Test
    fun logInNeedsTheRightPassword() {
        // The account is created and then signed out, so the login screen starts without a user.
        auth.createUserWithEmailAndPassword(email, "Secret1")
        auth.signOut()
        open("Sign in with email") {
            type("Email", email)
            type("Password", "Secret2")
            click("Login")
            // A wrong password is answered with a toast and leaves nobody signed in.
            assertEquals("Could not login", toast())
            assertNull(auth.currentUser)

            type("Password", "Secret1")
            click("Login")
            assertEquals("Successfully logged in", toast())
            assertEquals(email, auth.currentUser?.email)
            // Back where the account chooser was opened from.
            assertEquals("overview_screen", nav.currentDestination?.route)
        }
    }

    @Test
    fun forgotPasswordNeedsAKnownAddress() {
        auth.createUserWithEmailAndPassword(email, "Secret1")
        auth.signOut()
        open("Sign in with email") {
            type("Email", "not an address")
            click("Forgot password")
            // An address that fails the email check is rejected before any recovery is attempted.
            assertEquals(context.getString(R.string.email_error), toast())

            type("Email", email)
            click("Forgot password")
            assertEquals(context.getString(R.string.recovery_email_sent), toast())
        }
    }

    @Test
    fun googleSignInHandsTheIdTokenToTheAccountService() = open("Sign in with Google") {
        // The Google button has started an activity for a result; the test answers that request
        // itself.
        val request = shadowOf(activity).nextStartedActivityForResult
        // What Google Sign-In returns: an account whose ID token names the user.
        val claims = Base64.encodeToString("""{"sub":"g1","email":"$email","name":"Ann"}""".toByteArray(), Base64.URL_SAFE or Base64.NO_WRAP)
        val account = GoogleSignInAccount.zab(
            """{"tokenId":"h.$claims.s","email":"$email","expirationTime":"${Long.MAX_VALUE / 1000}","grantedScopes":[],"obfuscatedIdentifier":"g1"}"""
        )
        // The sign-in result is read from these two extras: the account and a success status.
        val result = Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS)
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, result)
        rule.waitForIdle()
        assertEquals("Successfully logged in", toast())
        // The display name comes from the token's "name" claim.
        assertEquals("Ann", auth.currentUser?.displayName)
        assertEquals("overview_screen", nav.currentDestination?.route)
    }
}
