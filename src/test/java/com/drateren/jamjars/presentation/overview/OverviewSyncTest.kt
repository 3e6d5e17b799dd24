/*
 * Runs the started app against a SharingServer on a local port, with a second WebSocketServiceImpl
 * session called "bob" acting as another device. serve writes the config file, starts the server,
 * points ServerSettings at it, opens bob's session, and starts bob's collectors and event reader.
 * Before each test a fresh user is signed in and granted Premium. Afterwards the user is signed
 * out, bob's scope is cancelled, the server is stopped and the file is deleted, so every test must
 * call serve first. Helpers drive the shadow ConnectivityManager, wait for the app's own socket
 * and let bob share jars.
 */
package com.drateren.jamjars.presentation.overview

import android.app.Application
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.data.local.PreferenceKeys
import app.data.remote.ServerSettings
import app.data.remote.WebSocketServiceImpl
import app.di.AppComponent
import app.di.BaseApplication
import app.generalinfo.ShareRequest
import app.models.AmountUpdate
import app.models.FullJarUpdate
import app.models.Jar
import app.models.JarAction
import app.models.TransactionType
import app.providers.ClientConfigBlock
import app.theme.jarThemes
import com.drateren.jamjars.presentation.MainActivity
import com.google.firebase.auth.FirebaseAuth
import com.revenuecat.purchases.EntitlementInfo
import com.revenuecat.purchases.Purchases
import common.dataStore
import io.ktor.client.HttpClient
import io.ktor.client.engine.cio.CIO
import java.io.File
import java.time.LocalDateTime
import java.util.Date
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import standin.SharingServer

/** The overview's server jobs in the started app against the stand-in server; "bob" is a second device. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1200dp")
class OverviewSyncTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val graph get() = (context as BaseApplication).generatedComponent() as AppComponent
    private val repository get() = graph.repositoryProvider.get()
    private val info = File.createTempFile("general_info", ".json")
    private lateinit var server: SharingServer
    /**
     * Built with the app's own client configuration block, so bob reaches the server through the
     * same client setup as the app.
     */
    private val bob = WebSocketServiceImpl(HttpClient(CIO, ClientConfigBlock))
    /**
     * bob's jobs run on the IO dispatcher, apart from the main looper the tests drive, and are all
     * cancelled together in stop.
     */
    private val bobScope = CoroutineScope(Dispatchers.IO)
    /**
     * Copy-on-write lists, because bob's collectors add to them from IO threads while the test
     * thread reads them.
     */
    private val bobAmounts = CopyOnWriteArrayList<AmountUpdate>()
    private val bobJars = CopyOnWriteArrayList<FullJarUpdate>()

    private fun serve(config: String = """{"broadcast":null,"maintenance":null,"minVersion":1}""") {
        info.writeText(config)
        server = SharingServer(info).start()
        ServerSettings.server = "127.0.0.1:${server.port}"
        runBlocking { bob.initSession("bob") }
        // UNDISPATCHED starts both collectors before serve returns, so no update sent later is
        // missed. observeEvents is launched last to feed them.
        bobScope.launch(start = CoroutineStart.UNDISPATCHED) { bob.amountUpdates().collect { bobAmounts += it } }
        bobScope.launch(start = CoroutineStart.UNDISPATCHED) { bob.fullJarUpdates().collect { bobJars += it } }
        bobScope.launch { bob.observeEvents() }
    }

    @Before
    fun signedInPremium() = runBlocking<Unit> {
        context.dataStore.edit { it.clear(); it[PreferenceKeys.onboardingCompletedKey] = true }
        // A random email makes every test's account new, so an account made by an earlier test is
        // never reused.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("${UUID.randomUUID()}@example.com", "secret")
        Purchases.sharedInstance.setEntitlement("Premium", EntitlementInfo(true, true, Date(), null, "monthly"))
    }

    @After
    fun stop() {
        FirebaseAuth.getInstance().signOut()
        bobScope.cancel()
        server.stop()
        info.delete()
    }

    private fun until(condition: () -> Boolean) =
        rule.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); condition() }

    private fun waitFor(text: String) = until { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    private fun network(available: Boolean) {
        val manager = context.getSystemService(ConnectivityManager::class.java)!!
        // Waits until the app has registered a network callback; events fired before that would
        // reach no callback.
        until { shadowOf(manager).networkCallbacks.isNotEmpty() }
        shadowOf(manager).networkCallbacks.forEach {
            // Every registered callback gets the event, with the shadow's active network as its
            // argument.
            if (available) it.onAvailable(manager.activeNetwork!!) else it.onLost(manager.activeNetwork!!)
        }
    }

    // The app's socket is open and the overview knows it.
    private fun connected() {
        network(true)
        // The session belongs to the app's own WebSocketServiceImpl from the graph, and isActive
        // tells whether it is still running.
        until { (graph.webSocketServiceProvider.get() as WebSocketServiceImpl).session?.isActive == true }
        // The overview drops its "Backup unavailable" marker once it sees the connection.
        until { rule.onAllNodesWithContentDescription("Backup unavailable").fetchSemanticsNodes().isEmpty() }
    }

    private fun share(jar: Jar, vararg actions: JarAction) = runBlocking {
        // Collecting starts before the request goes out, so the transfer answer cannot be missed.
        val answer = async(start = CoroutineStart.UNDISPATCHED) { bob.transfers().first() }
        bob.send(ShareRequest.InitialJarSyncRequestDto("bob", jar, actions.toList()))
        withTimeout(10_000) { answer.await() }
    }

    private fun quickDeposit(amount: String) {
        rule.onNodeWithText("Quick edit").performClick()
        // The first text field on the quick edit form takes the amount.
        rule.onAllNodes(hasSetTextAction())[0].performTextInput(amount)
        rule.onNodeWithText("+").performClick()
    }

    private fun launch(vararg jars: Jar, test: () -> Unit) {
        runBlocking { jars.forEach { repository.insertJar(it) } }
        ActivityScenario.launch(MainActivity::class.java).use { test() }
    }

    @Test
    fun backedUpJarOpensByLinkElsewhereAndChangesFlowBothWays() {
        val car = UUID.randomUUID().toString()
        serve()
        // bob backs up a Car jar with its CREATED action, so it exists on the server for the app
        // to open later by link.
        share(Jar("Car", 30.0, 200.0, jarTheme = jarThemes[1], id = car), JarAction(TransactionType.CREATED, 30.0, LocalDateTime.now(), jarId = car, actionId = "c1"))
        // Trip gets a CREATED action of 10.0 before launch, so registering it returns a history.
        runBlocking { graph.useCasesProvider.get().addAction(JarAction(TransactionType.CREATED, 10.0, jarId = "Trip", actionId = "t1")) }
        launch(Jar("Trip", 10.0, 100.0, jarTheme = jarThemes[0], id = "Trip")) {
            connected()
            rule.onNodeWithContentDescription("Backup").performClick()
            // The backup has gone through once the stored Trip is marked shared.
            until { runBlocking { repository.getJar("Trip") }?.shared == true }
            // bob opens it by its code and gets it with its history
            runBlocking { bob.send(ShareRequest.RegisterJarRequestDto("bob", "Trip")) }
            until { bobJars.isNotEmpty() }
            // bob receives Trip with the one action recorded before launch.
            assertEquals(listOf(TransactionType.CREATED to 10.0), bobJars[0].actions.map { it.actionType to it.amount })
            quickDeposit("5")
            // The app's quick deposit of 5 on 10 reaches bob as a new amount of 15.
            until { bobAmounts.any { it.newAmount == 15.0 } }
            runBlocking { bob.send(ShareRequest.AmountChangeRequestDto("bob", "Trip", JarAction(TransactionType.DEPOSIT, 2.0, LocalDateTime.now(), jarId = "Trip", actionId = "b1"))) }
            // bob's deposit of 2 on top of 15 shows up here as 17.
            waitFor("17.0 / 100.0 (17.0%)")

            // The link the share sheet sends opens bob's jar here.
            rule.onNodeWithContentDescription("Share").performClick()
            // The Share button starts a chooser whose wrapped intent carries the link as its text.
            val chooser = shadowOf(context).nextStartedActivity
            val link = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getStringExtra(Intent.EXTRA_TEXT)!!
            rule.onNodeWithContentDescription("Open a shared jar").performClick()
            // Putting the Car id in place of Trip's in the same link gives a link to bob's jar.
            rule.onNode(hasSetTextAction() and hasText("Jar code or link")).performTextInput(link.replace("Trip", car))
            rule.onNodeWithText("Open jar").performClick()
            waitFor("Car")
            val opened = runBlocking { repository.getJarsWithActions().first() }.entries.single { it.key.id == car }
            // The opened Car keeps bob's 30.0, is marked shared, and carries bob's c1 action.
            assertEquals(listOf(30.0, true), listOf(opened.key.amountAllocated, opened.key.shared))
            assertEquals(listOf("c1"), opened.value.map { it.actionId })
            // deleted by bob, gone here
            runBlocking { bob.send(ShareRequest.DeleteJarRequestDto("bob", car)) }
            // bob's delete request reaches the app and removes the Car card.
            until { rule.onAllNodesWithText("Car").fetchSemanticsNodes().isEmpty() }
        }
    }

    @Test
    fun sharingSignedOutLeadsToTheAccountScreen() {
        serve()
        // Signing out undoes the sign-in done before the test, so Share finds no user and leads to
        // the account screen.
        FirebaseAuth.getInstance().signOut()
        launch(Jar("Trip", 10.0, 100.0, jarTheme = jarThemes[0], id = "Trip", shared = true)) {
            waitFor("Trip")
            rule.onNodeWithContentDescription("Share").performClick()
            waitFor("Sign in with email")
        }
    }

    @Test
    fun openingByCodeRefusesWhatIsNoJarWithItsMessage() {
        serve()
        launch {
            connected()
            rule.onNodeWithContentDescription("Open a shared jar").performClick()
            val unknown = UUID.randomUUID().toString()
            // A code that is not a jar id is refused with one message. A well-formed id the server
            // does not know is refused with another message that names the id.
            for ((code, message) in listOf("no jar" to "Invalid jar. Check the code is valid", unknown to "Unknown jar $unknown or request RegisterJar")) {
                rule.onNode(hasSetTextAction() and hasText("Jar code or link")).performTextInput(code)
                rule.onNodeWithText("Open jar").performClick()
                until { ShadowToast.getTextOfLatestToast() == message }
            }
        }
    }

    @Test
    fun connectRefreshesStaleJarsAndOfflineChangesAreSentAfterReconnecting() {
        serve()
        val trip = Jar("Trip", 10.0, 100.0, jarTheme = jarThemes[0], id = "Trip")
        share(trip)
        // bob's deposit of 2 makes the server's Trip 12 before the app starts.
        runBlocking { bob.send(ShareRequest.AmountChangeRequestDto("bob", "Trip", JarAction(TransactionType.DEPOSIT, 2.0, LocalDateTime.now(), jarId = "Trip", actionId = "b1"))) }
        // the pinned copy here has an old hash: connecting brings the jar as it is now, still pinned
        launch(trip.copy(shared = true, pinned = true, hash = "old")) {
            connected()
            // Connecting replaces the local 10 with the server's 12.
            waitFor("12.0 / 100.0 (12.0%)")
            rule.onNodeWithContentDescription("Unpin").assertExists()
            // Losing the network makes the overview show its Offline marker.
            network(false)
            until { rule.onAllNodesWithContentDescription("Offline").fetchSemanticsNodes().isNotEmpty() }
            quickDeposit("5")
            // While offline, the deposit is kept as one pending action and bob hears nothing.
            until { runBlocking { repository.getPendingActions().first() }.size == 1 }
            assertTrue(bobAmounts.isEmpty())
            connected()
            // Reconnecting sends the queued deposit, so 12 + 5 = 17 reaches bob and the pending
            // queue empties.
            until { bobAmounts.any { it.newAmount == 17.0 } }
            until { runBlocking { repository.getPendingActions().first() }.isEmpty() }
        }
    }

    @Test
    fun broadcastShowsOnceAndTheUpdateNoticeOpensTheStore() {
        // The config carries a broadcast with messageId 3 and a minVersion of 41, which here
        // brings up the update notice as well.
        serve("""{"broadcast":{"hasMessage":true,"title":"News","message":"Charts are here","messageId":3},"maintenance":null,"minVersion":41}""")
        launch {
            waitFor("Charts are here")
            // Confirming closes the broadcast dialog.
            rule.onNodeWithText("Confirm").performClick()
            rule.onNodeWithText("A new version is available. Tap to update.").performClick()
            // The shadow records the activity the update notice starts instead of opening it, and
            // its data must be the app's store page.
            val store = shadowOf(context).nextStartedActivity
            assertEquals("http://play.google.com/store/apps/details?id=com.drateren.jamjars", store.dataString)
            // The confirmed broadcast's messageId 3 is stored as the latest seen message.
            until { runBlocking { graph.settingsRepositoryProvider.get().getLatestSeenMessage().first() } == 3 }
        }
        // A second launch within the same test: the seen broadcast stays hidden, while the update
        // notice shows again.
        launch {
            waitFor("A new version is available. Tap to update.")
            assertEquals(0, rule.onAllNodesWithText("Charts are here").fetchSemanticsNodes().size)
        }
    }

    @Test
    fun maintenanceShowsItsScreenAndHoldsSyncBack() {
        // Maintenance is on with messageId 2 and no broadcast.
        serve("""{"broadcast":null,"maintenance":{"isUnderMaintenance":true,"message":"Down at noon","messageId":2},"minVersion":1}""")
        launch(Jar("Trip", 10.0, 100.0, jarTheme = jarThemes[0], id = "Trip", shared = true)) {
            waitFor("Down at noon")
            rule.onNodeWithText("Under maintenance").assertExists()
            rule.onNodeWithText("Confirm").performClick()
            waitFor("Trip")
            network(true)
            quickDeposit("5")
            // During maintenance a deposit on a shared jar stays pending even with the network up.
            until { runBlocking { repository.getPendingActions().first() }.size == 1 }
            // The app never opened its socket while under maintenance.
            assertEquals(null, (graph.webSocketServiceProvider.get() as WebSocketServiceImpl).session)
        }
        launch {
            waitFor("Trip")
            // Once confirmed, the maintenance message is not shown again on the next launch.
            assertEquals(0, rule.onAllNodesWithText("Down at noon").fetchSemanticsNodes().size)
        }
    }
}
