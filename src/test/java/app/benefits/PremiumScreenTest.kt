/*
 * Robolectric UI tests of the premium screen, hosted in a bare ComponentActivity with the app's
 * own navigation graph started at "premium_screen". Buying and restoring go through the Purchases
 * instance. The tests check each outcome through the screen's texts and the latest toast.
 * Entitlements are set before the screen opens. One test also builds PremiumViewModel through
 * appViewModelFactory to read its premium flag directly.
 */
package app.benefits

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.drateren.jamjars.presentation.MainActivity
import com.drateren.jamjars.presentation.premium.PremiumViewModel
import com.google.firebase.analytics.FirebaseAnalytics
import com.revenuecat.purchases.EntitlementInfo
import com.revenuecat.purchases.Purchases
import common.appViewModelFactory
import java.util.Date
import navigation.NavGraphContent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PremiumScreenTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Before
    fun analytics() {
        // MainActivity is not launched in these tests, so its static analytics field is filled
        // here before each one.
        MainActivity.analytics = FirebaseAnalytics.getInstance(context)
    }

    /** Opens the app's "premium_screen" route. */
    private fun openPremium(checks: () -> Unit) = ActivityScenario.launch(ComponentActivity::class.java).use { scenario ->
        scenario.onActivity {
            // setContent runs on the main thread inside onActivity. checks() runs afterwards, and
            // use closes the scenario once it returns.
            it.setContent {
                val nav = rememberNavController()
                NavHost(nav, startDestination = "premium_screen", builder = NavGraphContent(nav))
            }
        }
        checks()
    }

    /**
     * The scroll container is found as the scrollable node that holds "Restore Purchases", so that
     * text must be in its semantics tree even while off screen.
     */
    private fun scrollTo(text: String) =
        rule.onNode(hasScrollAction() and hasAnyDescendant(hasText("Restore Purchases"))).performScrollToNode(hasText(text))

    /**
     * Gives the "Premium" entitlement the given active flag and product id, with an expiry far in
     * the future.
     */
    private fun entitlement(active: Boolean, product: String) = Purchases.sharedInstance.setEntitlement(
        "Premium", EntitlementInfo(active, true, Date(0), Date(Long.MAX_VALUE / 2), product)
    )

    @Test
    fun listsTheStoreProductsByPeriodAndTheFaqs() = openPremium {
        // Takes the bounds of the three period labels. Monthly and Yearly must share a row with
        // Monthly on the left, and Lifetime must sit lower.
        val (monthly, yearly, lifetime) = listOf("Monthly", "Yearly", "Lifetime")
            .map { rule.onNodeWithText(it).fetchSemanticsNode().boundsInRoot }
        assertTrue(monthly.top == yearly.top && monthly.left < yearly.left && lifetime.top > monthly.top)
        rule.onNodeWithText("1 week free trial!").assertExists()
        scrollTo("What does Premium add?")
        rule.onNodeWithText("What does Premium add?").assertIsDisplayed()
    }

    @Test
    fun buyingLeavesTheUserUnpaidAndShowsTheFailure() = openPremium {
        rule.onNodeWithText("Monthly").performClick()
        scrollTo("Start free trial")
        rule.onNodeWithText("Start free trial").performClick()
        rule.waitForIdle()
        // The exact toast text ties the failure to the monthly product id.
        assertEquals("Purchase failed: premium_monthly can't be bought: this store takes no payments",
            ShadowToast.getTextOfLatestToast())
        // After the failed purchase the screen still offers the upgrade and shows the status as
        // inactive.
        rule.onNodeWithText("Upgrade to Premium").assertExists()
        rule.onNodeWithText("Subscription status: Inactive").assertExists()
    }

    @Test
    fun aSubscriberConfirmsBeforeBuyingLifetime() {
        // The entitlement is inactive but names the monthly product; with it, the test expects
        // Lifetime to ask for confirmation first.
        entitlement(active = false, product = "premium_monthly")
        openPremium {
            rule.onNodeWithText("Lifetime").performClick()
            scrollTo("Confirm one-time purchase")
            rule.onNodeWithText("Confirm one-time purchase").performClick()
            rule.onNodeWithText("Upgrade to Lifetime").assertIsDisplayed()
            rule.onNodeWithText("Confirm").performClick()
            // Confirming closes the dialog and starts the lifetime purchase, which fails with the
            // same toast prefix as any other purchase.
            rule.onNodeWithText("Upgrade to Lifetime").assertDoesNotExist()
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Purchase failed: onetime_premium"))
        }
    }

    @Test
    fun restoreWithNothingBoughtReportsNothingToRestore() = openPremium {
        scrollTo("Restore Purchases")
        rule.onNodeWithText("Restore Purchases").performClick()
        rule.waitForIdle()
        // With no entitlement set, restoring reports exactly this toast.
        assertEquals("Nothing to restore", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun anActiveEntitlementMakesTheUserPremium() {
        entitlement(active = true, product = "premium_yearly")
        // Checks the view model's premium value right after creation, before any screen exists.
        assertTrue(appViewModelFactory(context).create(PremiumViewModel::class.java).premium.value)
        openPremium {
            rule.onNodeWithText("Manage Premium").assertExists()
            rule.onNodeWithText("Subscription status: Active").assertExists()
            rule.onNodeWithText("Subscription will automatically renew.").assertExists()
            // An active subscriber is not offered a purchase confirmation.
            rule.onNodeWithText("Confirm subscription").assertDoesNotExist()
        }
    }
}
