/*
 * Launches MainActivity under Robolectric with native graphics and checks how the app starts
 * depending on stored preferences. Before each test the DataStore is cleared to look like a new
 * install. store writes chosen keys and waits for them before the activity or view model is
 * created, because those keys decide the start route, the biometric prompt and the theme. The
 * Compose UI is driven through an empty compose rule that finds whatever activity ActivityScenario
 * starts, and the DataStore is read back to check what onboarding saved.
 */
package com.drateren.jamjars.presentation

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.data.local.PreferenceKeys
import com.drateren.jamjars.presentation.splashscreen.SplashScreenViewModel
import common.appViewModelFactory
import common.dataStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import theme.DarkColorScheme
import theme.LightColorScheme

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {
    /**
     * An empty compose rule sets no content of its own; it finds the UI of the activity each test
     * launches.
     */
    @get:Rule
    val rule = createEmptyComposeRule()

    private val context = ApplicationProvider.getApplicationContext<Context>()

    /**
     * Every test starts from empty preferences, so writes from an earlier test cannot pick the
     * route, the lock or the theme.
     */
    @Before
    fun freshInstall() = runBlocking<Unit> { context.dataStore.edit { it.clear() } }

    /**
     * runBlocking makes the edit finish before the caller goes on to launch anything.
     */
    private fun store(block: (androidx.datastore.preferences.core.MutablePreferences) -> Unit) =
        runBlocking<Unit> { context.dataStore.edit(block) }

    @Test
    fun freshInstallOpensOnOnboarding() {
        // use closes the scenario when the block ends, so the next launch starts with no activity
        // left over.
        ActivityScenario.launch(MainActivity::class.java).use {
            rule.onNodeWithText("Save for what matters").assertExists()
        }
    }

    @Test
    fun finishingOnboardingStoresTheChoicesAndOpensTheOverview() {
        ActivityScenario.launch(MainActivity::class.java).use {
            // The swipe leaves the first page for the one where Currency and Date format can be
            // picked.
            rule.onRoot().performTouchInput { swipeLeft() }
            rule.onNode(hasText("Currency") and hasClickAction()).performClick()
            // The currency list is found as the scrollable node holding an entry with " (" in its
            // text. It is scrolled until the Euro entry is composed, since that entry may be off
            // screen at first.
            rule.onNode(hasScrollAction() and hasAnyDescendant(hasText(" (", substring = true))).performScrollToNode(hasText("Euro (€)"))
            rule.onNodeWithText("Euro (€)").performClick()
            rule.onNode(hasText("Date format") and hasClickAction()).performClick()
            rule.onNodeWithText("MM/dd/yyyy").performClick()
            // A rotation: the page keeps showing both choices, and Finish takes them.
            it.recreate()
            rule.onNodeWithText("Euro (€)").assertExists()
            rule.onNodeWithText("Finish").performClick()
            rule.waitForIdle()

            rule.onNodeWithText("Tap + to add your first jar").assertExists()
            // The writes finish in the DataStore after the screen has left (their edits run on the main
            // looper).
            rule.waitUntil(10_000) {
                shadowOf(Looper.getMainLooper()).idle()
                // The wait ends only once all three keys are present in the stored preferences.
                runBlocking { context.dataStore.data.first() }.asMap().keys.containsAll(
                    listOf(PreferenceKeys.currencyKey, PreferenceKeys.dateFormatKey, PreferenceKeys.onboardingCompletedKey))
            }
            val stored = runBlocking { context.dataStore.data.first() }
            assertEquals("EUR", stored[PreferenceKeys.currencyKey])
            // The stored values are the currency code "EUR", the string "1" for the MM/dd/yyyy
            // choice, and a true onboarding flag.
            assertEquals("1", stored[PreferenceKeys.dateFormatKey])
            assertEquals(true, stored[PreferenceKeys.onboardingCompletedKey])
        }
    }

    @Test
    fun finishedOnboardingMakesTheSplashPickTheOverview() {
        store { it[PreferenceKeys.onboardingCompletedKey] = true }
        // The factory builds the view model on the app's graph, so its start route comes from the
        // stored flag without launching an activity.
        val splash = appViewModelFactory(context).create(SplashScreenViewModel::class.java)
        // With onboarding completed the start route is the overview, not onboarding.
        assertEquals("overview_screen", splash.startRouteState.value)
    }

    @Test
    fun biometricLockShowsThePrompt() {
        store { it[PreferenceKeys.bioEnabledKey] = true }
        // Created only: while the prompt is up the splash screen holds every frame back.
        val activity = Robolectric.buildActivity(MainActivity::class.java).create().get()
        // Runs the pending fragment transactions now, so the lookup below finds the prompt if it
        // was added.
        activity.supportFragmentManager.executePendingTransactions()
        // The prompt is detected by the tag its fragment is added under.
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("androidx.biometric.BiometricFragment"))
    }

    @Test
    fun storedThemePicksTheScheme() {
        // The stored theme values "0" and "1" map to the light and dark schemes. Each pass writes
        // the key before launching, so the activity reads it at start.
        for ((stored, scheme) in listOf("0" to LightColorScheme, "1" to DarkColorScheme)) {
            store { it[PreferenceKeys.themeKey] = stored }
            ActivityScenario.launch(MainActivity::class.java).use { scenario ->
                rule.waitForIdle()
                // Runs on the activity's thread, after waitForIdle has laid out the window, so the
                // decor view has a size to draw.
                scenario.onActivity {
                    val root = it.window.decorView
                    val image = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
                    root.draw(Canvas(image))
                    // The centre pixel of the drawn window, as ARGB, must match the expected
                    // scheme's background colour.
                    assertEquals(scheme.background.toArgb(), image.getPixel(root.width / 2, root.height / 2))
                }
            }
        }
    }
}
