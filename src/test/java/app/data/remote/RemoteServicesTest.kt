/*
 * Runs WebSocketServiceImpl and ConfigServiceImpl against a SharingServer started on a local port
 * for each test. Before each test a temporary JSON file is written and handed to the server, and
 * ServerSettings.server is pointed at the server's port. After each test the server stops and the
 * file is removed. The socket test drives two sessions through share, register, amount change and
 * connect requests. The config test reads the file's values back, then stops the server and checks
 * the default it falls back to.
 */
package app.data.remote

import app.generalinfo.GeneralInfoDto
import app.generalinfo.ShareRequest
import app.models.Jar
import app.models.JarAction
import app.models.TransactionType
import app.theme.JarTheme
import app.util.Resource
import io.ktor.client.HttpClient
import io.ktor.client.engine.cio.CIO
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.websocket.WebSockets
import io.ktor.serialization.kotlinx.json.json
import java.io.File
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.SharingServer

/** The socket and config services against the stand-in server (stubs/server). */
@RunWith(RobolectricTestRunner::class)
class RemoteServicesTest {
    /**
     * Created when the test instance is built, and JUnit builds one instance per test method, so
     * each test writes and deletes its own file.
     */
    private val info = File.createTempFile("general_info", ".json")
    private lateinit var server: SharingServer

    // Built the way the app's DI builds it: web sockets and JSON content negotiation.
    private fun client() = HttpClient(CIO) {
        install(WebSockets)
        install(ContentNegotiation) { json(Json { ignoreUnknownKeys = true }) }
    }

    @Before
    fun start() {
        info.writeText(
            """{"broadcast":{"hasMessage":true,"title":"News","message":"Charts are here","messageId":3},
              |"maintenance":{"isUnderMaintenance":true,"message":"Down at noon","messageId":2},"minVersion":41}""".trimMargin()
        )
        server = SharingServer(info).start()
        // Points the services under test at this server's port, and must be set before any of them
        // connects.
        ServerSettings.server = "127.0.0.1:${server.port}"
    }

    @After
    fun stop() {
        server.stop()
        info.delete()
    }

    @Test
    fun changeFromOneSessionReachesTheOther() = runBlocking<Unit> {
        // A lost reply becomes a timeout failure instead of a test that never ends.
        withTimeout(10_000) { share() }
    }

    /**
     * coroutineScope returns only after every child has finished, including the reader jobs, so
     * the sessions must be closed before the end.
     */
    private suspend fun share() = coroutineScope {
        val ann = WebSocketServiceImpl(client())
        val bob = WebSocketServiceImpl(client())
        assertEquals(Resource.Success(Unit), ann.initSession("ann"))
        assertEquals(Resource.Success(Unit), bob.initSession("bob"))
        // The answers awaited below arrive only while each session has a running observeEvents
        // reader. The readers are joined after close, so they have to return once their session
        // closes.
        val readers = listOf(launch { ann.observeEvents() }, launch { bob.observeEvents() })
        val jar = Jar("Trip", 10.0, 100.0, jarTheme = JarTheme(), id = "jar-1")

        // UNDISPATCHED starts collecting transfers() before send runs, so the collector is already
        // in place when the reply comes back.
        val shared = async(start = CoroutineStart.UNDISPATCHED) { ann.transfers().first() }
        ann.send(ShareRequest.InitialJarSyncRequestDto("ann", jar, emptyList()))
        assertTrue(shared.await().response)

        // register by jar id returns the full jar
        val full = async(start = CoroutineStart.UNDISPATCHED) { bob.fullJarUpdates().first() }
        bob.send(ShareRequest.RegisterJarRequestDto("bob", "jar-1"))
        // The server assigns the hash, so the expected jar takes the returned hash and every other
        // field must match the shared jar.
        assertEquals(jar.copy(hash = full.await().jar.hash), full.await().jar)

        val deposit = JarAction(TransactionType.DEPOSIT, 5.0, jarId = "jar-1", actionId = "a-1")
        val update = async(start = CoroutineStart.UNDISPATCHED) { bob.amountUpdates().first() }
        ann.send(ShareRequest.AmountChangeRequestDto("ann", "jar-1", deposit))
        // The 10.0 allocated plus the 5.0 deposit gives 15.0, and a delta of 0.0 requires an exact
        // match.
        assertEquals(15.0, update.await().newAmount, 0.0)
        assertEquals(deposit, update.await().action)

        // Connect with a stale hash gets the jar as it is now
        val current = async(start = CoroutineStart.UNDISPATCHED) { ann.fullJarUpdates().first() }
        ann.send(ShareRequest.ConnectRequestDto("ann", mapOf("jar-1" to full.await().jar.hash!!)))
        // The reply's hash must equal the one the amount update reported, and its history holds
        // only the deposit.
        assertEquals(update.await().newHash, current.await().jar.hash)
        assertEquals(listOf(deposit), current.await().actions)

        // Closing both sessions lets the two readers finish, so the joins and coroutineScope can
        // return.
        ann.close()
        bob.close()
        readers.forEach { it.join() }
    }

    @Test
    fun generalInfoComesFromTheServersFile() = runBlocking {
        val config = ConfigServiceImpl(client())
        val general = config.getGeneralInfo()
        assertEquals("Charts are here", general.broadcast?.message)
        assertEquals("Down at noon", general.maintenance?.message)
        assertEquals(41, general.minVersion)

        // With the server gone the request cannot succeed, and getGeneralInfo returns a default
        // GeneralInfoDto instead of throwing.
        server.stop()
        assertEquals(GeneralInfoDto(), config.getGeneralInfo())
    }
}
