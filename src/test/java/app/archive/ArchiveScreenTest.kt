/*
 * Robolectric UI tests that launch the real MainActivity and reach the archive through the
 * overview. Before each test the DataStore is cleared and onboarding marked done, so the app opens
 * on the overview, and a Premium entitlement is set on Purchases. Jars are inserted through the
 * application's own repository before launch, so the screens read the same data. waitFor polls the
 * semantics tree and runs the main looper on each try, because database and DataStore results
 * arrive through posted tasks.
 */
package app.archive

import android.content.Context
import android.os.Looper
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnyChild
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.data.local.PreferenceKeys
import app.di.AppComponent
import app.di.BaseApplication
import app.models.Jar
import app.models.JarAction
import app.models.TransactionType
import app.theme.jarThemes
import com.drateren.jamjars.presentation.MainActivity
import com.revenuecat.purchases.EntitlementInfo
import com.revenuecat.purchases.Purchases
import common.dataStore
import java.time.LocalDateTime
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class ArchiveScreenTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * A getter, so each use fetches the repository from the application's component. The cast
     * expects the application to be BaseApplication with an AppComponent.
     */
    private val repo get() = ((context.applicationContext as BaseApplication).generatedComponent() as AppComponent).repositoryProvider.get()

    // The archive is reached from the overview's bottom bar, which shows it to premium users.
    @Before
    fun premiumAndOnboardingDone() = runBlocking<Unit> {
        // clear() comes first and removes anything an earlier test stored in the same file.
        context.dataStore.edit { it.clear(); it[PreferenceKeys.onboardingCompletedKey] = true }
        // The expiry, Long.MAX_VALUE / 2 milliseconds, lies far in the future, so the entitlement
        // does not lapse during the test.
        Purchases.sharedInstance.setEntitlement("Premium", EntitlementInfo(true, true, Date(0), Date(Long.MAX_VALUE / 2), "premium"))
    }

    private fun launch(vararg jars: Jar, test: () -> Unit) {
        runBlocking { jars.forEach { repo.insertJar(it) } }
        // use closes the scenario after test() returns, so every test starts a fresh activity.
        ActivityScenario.launch(MainActivity::class.java).use { test() }
    }

    private val holiday = Jar("Holiday", 30.0, 200.0, jarTheme = jarThemes[0], id = "holiday")

    /**
     * Fails after 10 seconds. With present = false it waits until no node shows the text, for
     * example once a jar has left the overview.
     */
    private fun waitFor(text: String, present: Boolean = true) = rule.waitUntil(10_000) {
        shadowOf(Looper.getMainLooper()).idle()
        rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() == present
    }

    // The card's action row needs a phone-sized width, else its last buttons overlap.
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun archivingAJarOnTheOverviewShowsItHereWithItsHistory() = launch(holiday) {
        runBlocking { repo.insertAction(JarAction(TransactionType.DEPOSIT, 30.0, LocalDateTime.now(), "holiday", note = "birthday money", actionId = "a1")) }
        waitFor("Holiday")
        // Finds the Archive button inside the card whose child shows "Holiday", not the bottom
        // bar's button with the same description.
        rule.onNode(hasContentDescription("Archive") and hasAnyAncestor(hasAnyChild(hasText("Holiday")))).performClick()
        waitFor("Holiday", present = false)
        // With the jar gone from the overview, the only node left with this description is the
        // bottom bar's entry.
        rule.onNodeWithContentDescription("Archive").performClick()
        waitFor("Holiday")
        rule.onNodeWithContentDescription("View history").performClick()
        waitFor("Note: birthday money")
        rule.onNodeWithText("Deposit").assertIsDisplayed()
        rule.onNodeWithText("Close").performClick()
        rule.onNodeWithContentDescription("Stats").performClick()
        // The stats view is checked only by its "7 days" text.
        waitFor("7 days")
    }

    @Test
    fun unarchiveTakesTheJarBackToTheOverview() = launch(holiday.copy(isArchived = true)) {
        // An archived jar leaves the overview empty, which shows it was stored as archived before
        // the archive opens.
        waitFor("Tap + to add your first jar")
        rule.onNodeWithContentDescription("Archive").performClick()
        waitFor("Holiday")
        rule.onNodeWithContentDescription("Unarchive").performClick()
        waitFor("Empty Archive!")
        // Back returns to the overview, which now lists the jar again.
        rule.onNodeWithContentDescription("Back").performClick()
        waitFor("Holiday")
        rule.onNodeWithText("Holiday").assertIsDisplayed()
    }

    @Test
    fun emptyArchiveShowsTheEmptyState() = launch {
        rule.onNodeWithContentDescription("Archive").performClick()
        waitFor("Empty Archive!")
        rule.onNodeWithText("Empty Archive!").assertIsDisplayed()
    }
}
