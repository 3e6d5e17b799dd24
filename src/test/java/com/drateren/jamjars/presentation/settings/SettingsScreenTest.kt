/*
 * Drives the settings screen under Robolectric against the real repository, account service and
 * preference store taken from the application's component. The screen runs either alone as the
 * start route of a bare activity or inside the main activity. Each test starts with cleared
 * preferences and ends with the session cleared. Export and import go through a shadow content
 * resolver: a tap opens a document picker, `pick` answers it with a registered URI, and `until`
 * pumps the main looper until the view model's result shows.
 */
package com.drateren.jamjars.presentation.settings

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.text.Html
import com.drateren.jamjars.R
import com.drateren.jamjars.widget.texts
import org.robolectric.shadows.ShadowDialog
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import com.drateren.jamjars.presentation.MainActivity
import java.time.LocalDate
import org.robolectric.annotation.GraphicsMode
import theme.DarkColorScheme
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.biometric.BiometricManager
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.datastore.preferences.core.edit
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.data.InsetsSerializer
import app.data.local.PreferenceKeys
import app.data.remote.ServerSettings
import app.di.AppComponent
import app.di.BaseApplication
import app.models.Jar
import app.models.JarAction
import app.models.TransactionType
import app.theme.JarTheme
import common.dataStore
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.time.LocalDateTime
import java.util.UUID
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowToast
import standin.SharingServer

@RunWith(RobolectricTestRunner::class)
class SettingsScreenTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * The test application must be a BaseApplication whose generated component is an AppComponent.
     * Otherwise both casts throw ClassCastException as soon as the test class is constructed.
     */
    private val graph = (context as BaseApplication).generatedComponent() as AppComponent
    private val repo = graph.repositoryProvider.get()
    private val accounts = graph.accountServiceProvider.get()
    /**
     * Set inside onActivity by `settings` and `inApp`. `pick` reads the activity's started
     * requests from it, so neither can run before a launch.
     */
    private lateinit var activity: ComponentActivity

    /**
     * Clears only the preference store, so currency, date format, theme and biometric choices
     * start unset in every test. The repository's jars are not touched here.
     */
    @Before
    fun freshInstall() = runBlocking<Unit> { context.dataStore.edit { it.clear() } }

    /**
     * Runs after every test, because `signUp` leaves a signed-in user behind.
     */
    @After
    fun signOut() = accounts.clearSession()

    /**
     * Every helper jar holds 10 of a 100 goal and is named "Jar <id>", so tests tell jars apart
     * only by id.
     */
    private fun jar(id: String, shared: Boolean = false) =
        Jar(name = "Jar $id", amountAllocated = 10.0, goalAmount = 100.0, jarTheme = JarTheme(), shared = shared, id = id)

    /**
     * A deposit of 5 at a fixed time, attached to `jarId`, with its own action id for later
     * matching.
     */
    private fun action(id: String, jarId: String) =
        JarAction(TransactionType.DEPOSIT, 5.0, LocalDateTime.of(2026, 1, 2, 12, 0), jarId, actionId = id)

    /**
     * Takes the first emission of both flows and joins them, so archived jars count alongside
     * active ones.
     */
    private fun allJars() = runBlocking { repo.getJars().first() + repo.getArchivedJars().first() }

    /**
     * Hosts SettingsScreen as the only route, wrapped in MaterialTheme, and runs `test` on the
     * test thread. Because the call sits inside `use`, the activity closes even when an assertion
     * throws.
     */
    private fun settings(test: () -> Unit) = ActivityScenario.launch(ComponentActivity::class.java).use { scenario ->
        scenario.onActivity {
            activity = it
            it.setContent {
                val nav = rememberNavController()
                NavHost(nav, startDestination = "settings") { composable("settings") { MaterialTheme { SettingsScreen(nav) } } }
            }
        }
        test()
    }

    private fun tap(text: String) {
        // Scrolls the screen's single scrollable list to the row first, because rows off screen
        // can't be clicked. If a second scrollable node is present, such as an open dialog list,
        // `onNode` no longer matches uniquely and fails.
        rule.onNode(hasScrollAction()).performScrollToNode(hasText(text))
        rule.onNodeWithText(text).performClick()
    }

    /** Answers the document picker that the last tap opened with uri. */
    private fun pick(uri: Uri) {
        // Lets the preceding tap finish, so its picker launch has been recorded before it is read.
        rule.waitForIdle()
        val shadow = shadowOf(activity)
        // `nextStartedActivityForResult` consumes the request. `receiveResult` then delivers
        // RESULT_OK with `uri` as data to whoever launched that intent, so each pick needs its own
        // tap.
        shadow.receiveResult(shadow.nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(uri))
    }

    private fun importFile(bytes: ByteArray) {
        // A fresh random URI per import keeps each registered input stream apart, since a stream
        // can be read only once.
        val uri = Uri.parse("content://test/${UUID.randomUUID()}.json")
        shadowOf(context.contentResolver).registerInputStream(uri, ByteArrayInputStream(bytes))
        tap("Import data")
        pick(uri)
    }

    /** Waits for the view model's work, which resumes on the main looper. */
    private fun until(condition: () -> Boolean) = rule.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); condition() }

    /**
     * Returns the first toast text it finds, and only waits while there is none yet.
     */
    private fun awaitToast(): String {
        until { ShadowToast.getTextOfLatestToast() != null }
        return ShadowToast.getTextOfLatestToast()
    }

    @Test
    fun exportThenImportIntoAnEmptiedDatabaseBringsTheJarsBack() = settings {
        // Seeds one active jar and one archived jar, each with one action, plus non-default
        // currency and date format. An export must carry all of these.
        runBlocking {
            repo.insertJar(jar("a"))
            repo.insertJar(jar("b"))
            repo.archive("b")
            repo.insertAction(action("a1", "a"))
            repo.insertAction(action("b1", "b"))
            context.dataStore.edit { it[PreferenceKeys.currencyKey] = "EUR"; it[PreferenceKeys.dateFormatKey] = "1" }
        }
        val exported = Uri.parse("content://test/backup.json")
        val file = ByteArrayOutputStream()
        // The export writes into this in-memory buffer instead of a real document.
        shadowOf(context.contentResolver).registerOutputStream(exported, file)
        rule.waitForIdle()
        tap("Export data")
        pick(exported)
        // The export runs asynchronously, so the test waits until bytes have arrived.
        until { file.size() > 0 }

        runBlocking {
            // Each jar's actions are deleted before the jar itself, leaving an empty database for
            // the import.
            allJars().forEach { repo.deleteActions(it.id); repo.deleteJar(it) }
            // These values differ from the exported ones, so the assertions below prove the import
            // restored currency and date format.
            context.dataStore.edit { it[PreferenceKeys.currencyKey] = "USD"; it[PreferenceKeys.dateFormatKey] = "2" }
        }
        rule.waitForIdle()
        importFile(file.toByteArray())

        // The count is 2 because the archived jar "b" is imported as well.
        assertEquals("Imported 2 jars.", awaitToast())
        assertEquals(setOf("a", "b"), allJars().map { it.id }.toSet())
        val actions = runBlocking { repo.getJarsWithActions().first() }.values.flatten()
        // Each action must come back tied to its original jar id.
        assertEquals(setOf("a1" to "a", "b1" to "b"), actions.map { it.actionId to it.jarId }.toSet())
        val prefs = runBlocking { context.dataStore.data.first() }
        assertEquals("EUR", prefs[PreferenceKeys.currencyKey])
        assertEquals("1", prefs[PreferenceKeys.dateFormatKey])
    }

    @Test
    fun importAddsOnlyTheJarsItLacks() = settings {
        runBlocking { repo.insertJar(jar("a").copy(name = "Kept")) }
        rule.waitForIdle()
        // A hand-written backup with an empty action list. Each jar's theme is embedded as JSON
        // from `themeJson`.
        val backup = """{"version":40,"currencyIso":"EUR","dateFormat":"0","actions":[],"jars":[
            {"name":"Old","amountAllocated":1.0,"goalAmount":5.0,"jarTheme":${themeJson()},"id":"a"},
            {"name":"New","amountAllocated":1.0,"goalAmount":5.0,"jarTheme":${themeJson()},"id":"c"}]}"""
        importFile(backup.toByteArray())

        assertEquals("Imported 1 jars.", awaitToast())
        assertEquals(mapOf("a" to "Kept", "c" to "New"), allJars().associate { it.id to it.name })
    }

    /**
     * Encodes the default theme with InsetsSerializer, so the hand-written backup carries the
     * theme in that serializer's form.
     */
    private fun themeJson() = Json.encodeToString(InsetsSerializer, JarTheme())

    @Test
    fun anInvalidFileToastsTheFailure() = settings {
        rule.waitForIdle()
        // Text that isn't a backup at all; the import reports its failure with a toast instead of
        // throwing.
        importFile("this is no backup".toByteArray())
        assertEquals("Import failed: the file is not a valid backup.", awaitToast())
    }

    @Test
    fun privacyPolicyShowsItsHtmlTextAndCloses() = settings {
        tap("Privacy policy")
        rule.waitForIdle()
        val dialog = ShadowDialog.getLatestDialog()
        // Expects exactly one TextView, holding the policy resource rendered from HTML.
        assertEquals(listOf(Html.fromHtml(context.getString(R.string.privacy_text), 63).toString()), dialog.window!!.decorView.texts())
        // The button is matched ignoring case, so "Ok" also finds "OK".
        rule.onNodeWithText("Ok", ignoreCase = true).performClick()
        rule.waitForIdle()
        assertFalse(dialog.isShowing)
    }

    private fun signUp() {
        // Starts non-null so that the assertion fails if the callback never runs. Success hands
        // the callback null.
        var answer: Throwable? = IllegalStateException("no answer")
        accounts.signUp("${UUID.randomUUID()}@example.com", "Secret1") { answer = it }
        // Idling the main looper lets the sign-up callback run before the assertion.
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(answer)
    }

    private fun confirm(row: String) {
        // Matches by substring because the row's text continues past the given words. The wait
        // covers rows that appear only once the signed-in state is loaded.
        until { rule.onAllNodes(hasText(row, substring = true)).fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(hasText(row, substring = true)).performClick()
        // The action happens only after this confirmation in the dialog.
        rule.onNodeWithText("Confirm").performClick()
    }

    @Test
    fun logOutRemovesSharedJarsAndKeepsLocalOnes() {
        // The user signs up before the screen opens, so the screen shows the signed-in rows from
        // the start.
        signUp()
        runBlocking {
            repo.insertJar(jar("local"))
            repo.insertJar(jar("shared", shared = true))
            repo.insertJar(jar("archived", shared = true))
            repo.archive("archived")
        }
        settings {
            confirm("Log out (")
            // Log out removes shared jars asynchronously, both active and archived ones. The test
            // waits until only one jar remains.
            until { allJars().size == 1 }
            assertEquals(listOf("local"), allJars().map { it.id })
            assertFalse(accounts.hasUser())
            // The screen switches back to offering "Log in" once the session is gone.
            rule.onNodeWithText("Log in").assertExists()
        }
    }

    @Test
    fun deleteAccountGivesSharedJarsNewIdsAndUnsharesThem() {
        // The local SharingServer reads this temporary file, which holds an empty JSON object. The
        // finally block stops the server and deletes the file even if an assertion fails.
        val info = File.createTempFile("general_info", ".json").apply { writeText("{}") }
        val server = SharingServer(info).start()
        // Points the app's global server setting at the local server, as host:port.
        ServerSettings.server = "127.0.0.1:${server.port}"
        try {
            signUp()
            runBlocking {
                repo.insertJar(jar("local"))
                repo.insertJar(jar("shared", shared = true))
                repo.insertAction(action("s1", "shared"))
            }
            settings {
                confirm("Delete account")
                // Waits until no jar keeps the old id "shared" or the shared flag.
                until { allJars().none { it.id == "shared" || it.shared } }
            }
            // `single` throws unless exactly one jar besides "local" remains, and that jar carries
            // the new id.
            val newId = allJars().map { it.id }.single { it != "local" }
            val actions = runBlocking { repo.getJarsWithActions().first() }.values.flatten()
            // The action "s1" follows its jar to the new id.
            assertEquals(listOf("s1" to newId), actions.map { it.actionId to it.jarId })
            assertFalse(accounts.hasUser())
        } finally {
            server.stop()
            info.delete()
        }
    }

    @Test
    fun biometricLockTurnsOnOnlyWhenTheDeviceCanAuthenticate() = settings {
        // Reads the stored flag fresh on each call; it stays null until the screen writes it.
        val stored = { runBlocking { context.dataStore.data.first() }[PreferenceKeys.bioEnabledKey] }
        // With the default shadow, the device can authenticate, so one tap turns the lock on and
        // the next turns it off.
        tap("Enable biometric login?")
        until { stored() == true }
        tap("Enable biometric login?")
        until { stored() == false }

        // This is the platform BiometricManager, not the androidx one imported above; its shadow
        // controls what the screen is told.
        val manager = context.getSystemService(android.hardware.biometrics.BiometricManager::class.java)
        Shadow.extract<ShadowBiometricManager>(manager).setCanAuthenticate(false)
        tap("Enable biometric login?")
        assertEquals("No biometric features available on this device.", awaitToast())
        // A device without biometrics gets a toast, and the flag stays at the false it was last
        // given.
        assertEquals(false, stored())
    }

    /**
     * Marks onboarding done and seeds jar "t", named "Trip", holding 30 of a 200 goal with a
     * deadline. Only after that does MainActivity launch, so the app opens straight on the
     * overview with that jar.
     */
    private fun inApp(test: (MainActivity) -> Unit) = runBlocking<Unit> {
        context.dataStore.edit { it[PreferenceKeys.onboardingCompletedKey] = true }
        repo.insertJar(jar("t").copy(name = "Trip", amountAllocated = 30.0, goalAmount = 200.0, deadline = LocalDate.of(2030, 5, 1)))
    }.let { ActivityScenario.launch(MainActivity::class.java).use { scenario -> scenario.onActivity { activity = it }; test(activity as MainActivity) } }

    @Test
    fun currencyAndDateFormatChosenHereShowOnTheOverview() {
        // Format "0" shows the deadline day first.
        runBlocking { context.dataStore.edit { it[PreferenceKeys.currencyKey] = "EUR"; it[PreferenceKeys.dateFormatKey] = "0" } }
        inApp {
            rule.onNodeWithText("Deadline: 01/05/2030").assertExists()
            rule.onNodeWithContentDescription("Settings").performClick()
            tap("Currency")
            // The currency dialog has its own scrollable list. Restricting the match to a dialog
            // descendant keeps it apart from the screen's list.
            rule.onNode(hasScrollAction() and hasAnyAncestor(isDialog())).performScrollToNode(hasText("British Pound (£)"))
            rule.onNodeWithText("British Pound (£)").performClick()
            tap("MM/dd/yyyy")
            rule.onNodeWithContentDescription("Back").performClick()
            // The overview now prints the jar's 30 of 200 with the pound sign.
            until { rule.onAllNodesWithText("Saved £30/£200").fetchSemanticsNodes().isNotEmpty() }
            // After choosing MM/dd/yyyy, the same deadline reads month first.
            until { rule.onAllNodesWithText("Deadline: 05/01/2030").fetchSemanticsNodes().isNotEmpty() }
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun themeChosenHereSwitchesTheRunningApp() {
        // Theme "0" is the starting choice, so picking "Dark" below changes it.
        runBlocking { context.dataStore.edit { it[PreferenceKeys.themeKey] = "0" } }
        inApp { main ->
            rule.onNodeWithContentDescription("Settings").performClick()
            tap("Dark")
            // Waits until the drawn background equals the dark scheme's background colour.
            until { centrePixel(main) == DarkColorScheme.background.toArgb() }
        }
    }

    private fun centrePixel(activity: Activity): Int {
        val root = activity.window.decorView
        // Sized to the decor view. A view not yet laid out has zero width or height, and
        // createBitmap throws on that.
        val image = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(image))
        // Left of the rows' text, so the screen's background.
        return image.getPixel(2, root.height / 2)
    }
}
