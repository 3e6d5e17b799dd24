/*
 * Drives the overview screen of the full app. Each test inserts jars through the application's own
 * repository, launches MainActivity, acts on the Compose UI, then checks the screen, the toasts or
 * the database. The object graph is reached through BaseApplication's generated component. launch
 * stores jars before the activity starts, so they are there on the first load. saveForm fills in
 * the new-jar form. The wait helpers poll for up to ten seconds, because changes reach the screen
 * asynchronously. Premium is granted through the shared Purchases instance only in the tests that
 * need it.
 */
package com.drateren.jamjars.presentation.overview

import android.content.Context
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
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
import java.time.LocalDate
import java.util.Date
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The overview screen in the started app, on the real object graph and database. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1200dp")
class OverviewScreenTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * A getter, so every use reads the application's component anew instead of one captured when
     * the test instance was built.
     */
    private val graph get() = (context.applicationContext as BaseApplication).generatedComponent() as AppComponent
    private val repository get() = graph.repositoryProvider.get()

    @Before
    fun onboardingDone() = runBlocking<Unit> {
        // Clearing the preferences and then marking onboarding as done makes each launch open
        // straight on the overview.
        context.dataStore.edit { it.clear(); it[PreferenceKeys.onboardingCompletedKey] = true }
    }

    /**
     * The name doubles as the id, so jars and their actions are referred to by name throughout.
     */
    private fun jar(name: String, amount: Double, goal: Double) = Jar(name, amount, goal, jarTheme = jarThemes[0], id = name)

    /**
     * Adds a CREATED action of 10.0 through the use cases, giving the jar a one-entry history that
     * later checks can look for.
     */
    private fun created(jarId: String) =
        runBlocking { graph.useCasesProvider.get().addAction(JarAction(TransactionType.CREATED, 10.0, jarId = jarId, actionId = "a1")) }

    private fun launch(vararg jars: Jar, test: () -> Unit) {
        runBlocking { jars.forEach { repository.insertJar(it) } }
        // The jars are stored first, so the overview's first load already holds them; use closes
        // the activity afterwards.
        ActivityScenario.launch(MainActivity::class.java).use { test() }
    }

    private fun waitFor(text: String) =
        rule.waitUntil(10_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /**
     * ShadowToast keeps the text of the latest toast, and this polls until it equals the expected
     * message.
     */
    private fun waitForToast(text: String) = rule.waitUntil(10_000) { ShadowToast.getTextOfLatestToast() == text }

    /**
     * Top edge in root coordinates, used to compare where items sit on screen.
     */
    private fun top(text: String) = rule.onNodeWithText(text).fetchSemanticsNode().boundsInRoot.top

    private fun saveForm(name: String, amount: String, goal: String) {
        rule.onNodeWithContentDescription("Add a new jar").performClick()
        rule.onNode(hasSetTextAction() and hasText("Jar name")).performTextInput(name)
        rule.onNode(hasSetTextAction() and hasText("Amount saved")).performTextInput(amount)
        rule.onNode(hasSetTextAction() and hasText("Goal")).performTextInput(goal)
        // Saving takes whatever was typed in the three fields, so an empty goal string is passed
        // through as typed.
        rule.onNodeWithText("Save").performClick()
    }

    @Test
    fun newJarAppearsInTheListAndTotals() = launch(jar("Beta", 20.0, 50.0)) {
        saveForm("Alpha", "30", "200")
        // The header totals include the existing Beta: 20 + 30 saved and 50 + 200 as goal, shown
        // without decimals.
        waitFor("Saved 50/250")
        rule.onNodeWithText("Alpha").assertIsDisplayed()
        // With no pinned jar the list has no section labels.
        assertEquals(0, rule.onAllNodesWithText("Others").fetchSemanticsNodes().size)
    }

    @Test
    fun pinningMovesTheJarToPinned() = launch(jar("Alpha", 10.0, 100.0), jar("Beta", 20.0, 50.0)) {
        waitFor("Beta")
        // Name order puts Alpha's card first; pin it.
        rule.onAllNodesWithContentDescription("Pin")[0].performClick()
        waitFor("Pinned")
        // Each label's top edge is read, and the list must already be sorted, which proves the
        // on-screen order Pinned, Alpha, Others, Beta.
        val order = listOf("Pinned", "Alpha", "Others", "Beta").map(::top)
        assertEquals(order.sorted(), order)
        rule.onNodeWithContentDescription("Unpin").assertIsDisplayed()
    }

    @Test
    fun depositAndWithdrawalChangeTheAmountAndHistory() = launch(jar("Alpha", 10.0, 100.0)) {
        waitFor("Alpha")
        rule.onNodeWithText("Quick edit").performClick()
        rule.onNode(hasSetTextAction()).performTextInput("5")
        rule.onNodeWithText("+").performClick()
        // 10 + 5 = 15, which is 15% of the 100 goal.
        waitFor("15.0 / 100.0 (15.0%)")
        // Replacement rather than input, so whatever the field still holds is overwritten by 3.
        rule.onNode(hasSetTextAction()).performTextReplacement("3")
        rule.onNodeWithText("-").performClick()
        // 15 - 3 = 12.
        waitFor("12.0 / 100.0 (12.0%)")
        rule.onNodeWithContentDescription("View history").performClick()
        rule.onNodeWithText("+5.0").assertIsDisplayed()
        rule.onNodeWithText("-3.0").assertIsDisplayed()
        rule.onNodeWithText("Deposit").assertIsDisplayed()
        rule.onNodeWithText("Withdrawal").assertIsDisplayed()
    }

    @Test
    fun editingRecordsTheAmountChange() = launch(jar("Alpha", 10.0, 100.0)) {
        waitFor("Alpha")
        rule.onNodeWithContentDescription("Edit jar").performClick()
        rule.onNode(hasSetTextAction() and hasText("Amount saved")).performTextReplacement("25")
        rule.onNodeWithText("Save").performClick()
        waitFor("25.0 / 100.0 (25.0%)")
        val actions = runBlocking { repository.getJarsWithActions().first() }.values.single()
        // Editing the saved amount from 10 to 25 records exactly one DEPOSIT of the difference,
        // 15.
        assertEquals(TransactionType.DEPOSIT to 15.0, actions.single().let { it.actionType to it.amount })
    }

    @Test
    fun tooLongNameShowsTheError() = launch {
        // The name is 29 characters, over the 25 allowed, so the length error is the toast that
        // appears.
        saveForm("A name far too long for a jar", "1", "")
        waitForToast("The name can be at most 25 characters long")
        // The form stays open with what was typed.
        rule.onNode(hasSetTextAction() and hasText("Jar name")).assertIsDisplayed()
    }

    @Test
    fun deleteThenUndoBringsTheJarBack() {
        // The CREATED action goes in before launch, so the jar has a history that the undo must
        // also restore.
        created("Alpha")
        launch(jar("Alpha", 10.0, 100.0)) {
            waitFor("Alpha")
            rule.onNodeWithContentDescription("Delete jar").performClick()
            rule.onNodeWithText("Confirm").performClick()
            waitFor("Undo")
            // After confirming, the card is gone while Undo is still offered.
            assertEquals(0, rule.onAllNodesWithText("Alpha").fetchSemanticsNodes().size)
            rule.onNodeWithText("Undo").performClick()
            waitFor("Alpha")
            // The restored jar must come back with its one action, not just as a card on screen.
            rule.waitUntil(10_000) { runBlocking { repository.getJarsWithActions().first() }.values.singleOrNull()?.size == 1 }
        }
    }

    @Test
    fun sortingByAmountDescendingReordersTheList() =
        launch(jar("Alpha", 10.0, 100.0), jar("Beta", 30.0, 100.0), jar("Gamma", 20.0, 100.0)) {
            waitFor("Gamma")
            rule.onNodeWithContentDescription("Sort by").performClick()
            rule.onNodeWithText("Amount").performClick()
            // Ascending by amount first; the direction then applies to the stored order.
            rule.waitUntil(10_000) { top("Gamma") < top("Beta") }
            rule.onNodeWithText("Descending").performClick()
            // Descending gives Beta 30, then Gamma 20, then Alpha 10.
            rule.waitUntil(10_000) { top("Beta") < top("Gamma") && top("Gamma") < top("Alpha") }
        }

    @Test
    fun premiumGate() {
        val addAction = graph.useCasesProvider.get().addAction
        // Twelve deposits with notes n1 to n12 are stored before launch, two more than the free
        // history lists.
        runBlocking {
            (1..12).forEach { addAction(JarAction(TransactionType.DEPOSIT, 1.0, jarId = "Alpha", note = "n$it", actionId = "a$it")) }
        }
        // The history list is the scrollable node holding a Deposit row; the matcher is reused
        // after the relaunch.
        val history = hasScrollAction() and hasAnyDescendant(hasText("Deposit"))
        launch(jar("Alpha", 12.0, 100.0)) {
            waitFor("Alpha")
            rule.onNodeWithContentDescription("Stats").performClick()
            // Without an entitlement, Stats shows this toast instead of opening.
            waitForToast("This is a Premium feature. Upgrade to gain access.")
            // A free history lists 10 rows, no notes, then the nudge.
            rule.onNodeWithContentDescription("View history").performClick()
            rule.onNode(history).performScrollToNode(hasText("Go Premium to see the full history and notes"))
            assertEquals(10, rule.onAllNodesWithText("Deposit").fetchSemanticsNodes().size)
            // No row shows a note in the free history.
            assertEquals(0, rule.onAllNodesWithText("Note:", substring = true).fetchSemanticsNodes().size)
        }
        // Premium is granted between the two launches, so only the second activity sees it.
        Purchases.sharedInstance.setEntitlement("Premium", EntitlementInfo(true, true, Date(), null, "monthly"))
        ActivityScenario.launch(MainActivity::class.java).use {
            // The test waits for Manage as its sign that the overview is up with premium on.
            waitFor("Manage")
            rule.onNodeWithContentDescription("Stats").performClick()
            // With premium, Stats opens a dialog of time ranges; 1 year becomes selected when
            // tapped, and OK closes the dialog.
            rule.onNodeWithText("7 days").assertIsDisplayed()
            rule.onNodeWithText("1 year").performClick()
            rule.onNodeWithText("1 year").assertIsSelected()
            rule.onNodeWithText("OK").performClick()
            rule.onNodeWithContentDescription("View history").performClick()
            // The oldest row, with its note, is there too.
            rule.onNode(history).performScrollToNode(hasText("Note: n1"))
        }
    }

    @Test
    fun cardShowsGoalReachedAndTheSavingsPace() =
        launch(jar("Alpha", 10.0, 100.0).copy(deadline = LocalDate.now().plusDays(9)), jar("Beta", 60.0, 50.0)) {
            // Beta holds 60 of a 50 goal, so its card shows the goal as reached.
            waitFor("Goal reached")
            // 90 left over 9 days: 10 a day, and 90 for the one whole week.
            rule.onNodeWithText("Deadline:", substring = true).performClick()
            waitFor("Save 10.0/day")
            rule.onNodeWithText("Save 90.0/week").assertIsDisplayed()
        }

    @Test
    fun longPressSelectsJarsAndShowsTheirTotals() = launch(jar("Alpha", 10.0, 100.0), jar("Beta", 20.0, 50.0)) {
        // Before any selection the header sums every jar: 10 + 20 of 100 + 50.
        waitFor("Saved 30/150")
        rule.onNodeWithText("Alpha").performTouchInput { longClick() }
        // With a selection, the header sums only the selected jars, with one decimal place.
        waitFor("Saved 10.0/100.0")
        rule.onNodeWithText("Beta").performTouchInput { longClick() }
        waitFor("Saved 30.0/150.0")
        // The selection bar shows how many jars are selected.
        rule.onNodeWithText("2").assertIsDisplayed()
        // A second long press deselects; closing the bar clears the selection.
        rule.onNodeWithText("Alpha").performTouchInput { longClick() }
        // Beta alone remains selected: 20 of 50.
        waitFor("Saved 20.0/50.0")
        rule.onNodeWithContentDescription("Close").performClick()
        waitFor("Saved 30/150")
    }

    @Test
    fun archivingTakesTheJarOffTheList() {
        // Archiving is tested with premium on.
        Purchases.sharedInstance.setEntitlement("Premium", EntitlementInfo(true, true, Date(), null, "monthly"))
        launch(jar("Alpha", 10.0, 100.0), jar("Beta", 20.0, 50.0)) {
            waitFor("Manage")
            // Alpha's card comes first; the bottom bar's Archive (to the archive screen) is lowest.
            val buttons = rule.onAllNodesWithContentDescription("Archive")
            // withIndex keeps each node's position in the list, so the one highest on screen can
            // then be addressed as buttons[index].
            val alphas = buttons.fetchSemanticsNodes().withIndex().minBy { it.value.boundsInRoot.top }.index
            // On this narrow test screen the card's last button overlaps Archive's touch area.
            buttons[alphas].performSemanticsAction(SemanticsActions.OnClick)
            waitForToast("Archiving jar")
            rule.waitUntil(10_000) { rule.onAllNodesWithText("Alpha").fetchSemanticsNodes().isEmpty() }
            // The archived jar leaves the list but stays in the repository's archived jars.
            assertEquals(listOf("Alpha"), runBlocking { repository.getArchivedJars().first() }.map { it.name })
        }
    }

    @Test
    fun viewOnlySharedJarCanBeCopied() {
        created("Alpha")
        launch(jar("Alpha", 10.0, 100.0).copy(shared = true)) {
            waitFor("Alpha")
            // Without premium a shared jar is view-only: no edit, but a copy.
            assertEquals(0, rule.onAllNodesWithContentDescription("Edit jar").fetchSemanticsNodes().size)
            rule.onNodeWithContentDescription("Copy jar").performClick()
            // The copy shows up as a second card named Alpha.
            rule.waitUntil(10_000) { rule.onAllNodesWithText("Alpha").fetchSemanticsNodes().size == 2 }
            // The copy is whichever stored jar has an id other than "Alpha".
            val copy = runBlocking { repository.getJarsWithActions().first() }.entries.single { it.key.id != "Alpha" }
            // The copy starts at 0.0 and is not shared, and its history is a single CREATED
            // action.
            assertEquals(listOf(0.0, false), listOf(copy.key.amountAllocated, copy.key.shared))
            assertEquals(listOf(TransactionType.CREATED), copy.value.map { it.actionType })
        }
    }
}
