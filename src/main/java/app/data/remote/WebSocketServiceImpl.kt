/*
 * Keeps one Ktor WebSocket session, sends ShareRequest commands to the server as JSON text frames,
 * and routes each incoming JSON text frame to a typed shared flow chosen by its "event" field.
 * initSession must succeed before send or observeEvents can do anything, because both reach the
 * server only through the nullable session and skip the work while it is null. Connection state is
 * published as Connecting, then Connected or Disconnected when initSession finishes, and
 * Disconnected again whenever observeEvents returns. deleteAccount chains the two steps: it opens
 * the session, then sends the delete command.
 */
package app.data.remote

import android.util.Log
import app.generalinfo.ShareRequest
import app.models.AmountUpdate
import app.models.ConnectionState
import app.models.DeadlineUpdate
import app.models.ErrorResponse
import app.models.FullJarUpdate
import app.models.GoalUpdate
import app.models.NameUpdate
import app.models.NoteUpdate
import app.models.ShareResponse
import app.models.ThemeUpdate
import app.models.TypeUpdate
import app.util.Resource
import io.ktor.client.HttpClient
import io.ktor.client.plugins.websocket.webSocketSession
import io.ktor.client.request.url
import io.ktor.http.encodeURLParameter
import io.ktor.websocket.Frame
import io.ktor.websocket.WebSocketSession
import io.ktor.websocket.close
import io.ktor.websocket.readText
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.isActive
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

class WebSocketServiceImpl(
    private val clientProvider: HttpClient
) : WebSocketService {

    // Declare the WebSocketSession
    var session: WebSocketSession? = null

    // Serializer for outgoing commands and incoming events
    private val json = Json { ignoreUnknownKeys = true }

    // Basically the public versions of other MutableFlow variables...
    private val _fullJarUpdates = MutableSharedFlow<FullJarUpdate>()
    /**
     * Each MutableSharedFlow here uses the defaults, with no replay and no buffer, so emit
     * suspends until every current collector has taken the value, and a value emitted while no one
     * collects is lost.
     */
    override fun fullJarUpdates(): SharedFlow<FullJarUpdate> = _fullJarUpdates.asSharedFlow()
    private val _nameUpdates = MutableSharedFlow<NameUpdate>()
    override fun nameUpdates(): SharedFlow<NameUpdate> = _nameUpdates.asSharedFlow()
    private val _amountUpdates = MutableSharedFlow<AmountUpdate>()
    override fun amountUpdates(): SharedFlow<AmountUpdate> = _amountUpdates.asSharedFlow()
    private val _goalUpdates = MutableSharedFlow<GoalUpdate>()
    override fun goalUpdates(): SharedFlow<GoalUpdate> = _goalUpdates.asSharedFlow()
    private val _noteUpdates = MutableSharedFlow<NoteUpdate>()
    override fun noteUpdates(): SharedFlow<NoteUpdate> = _noteUpdates.asSharedFlow()
    private val _deadlineUpdates = MutableSharedFlow<DeadlineUpdate>()
    override fun deadlineUpdates(): SharedFlow<DeadlineUpdate> = _deadlineUpdates.asSharedFlow()
    private val _themeUpdates = MutableSharedFlow<ThemeUpdate>()
    override fun themeUpdates(): SharedFlow<ThemeUpdate> = _themeUpdates.asSharedFlow()
    private val _typeUpdates = MutableSharedFlow<TypeUpdate>()
    override fun typeUpdates(): SharedFlow<TypeUpdate> = _typeUpdates.asSharedFlow()
    private val _shareResponses = MutableSharedFlow<ShareResponse>()
    override fun transfers(): SharedFlow<ShareResponse> = _shareResponses.asSharedFlow()
    private val _errors = MutableSharedFlow<ErrorResponse>()
    override fun errors(): SharedFlow<ErrorResponse> = _errors.asSharedFlow()
    private val _deletedJars = MutableSharedFlow<String>()
    override fun deletedJars(): SharedFlow<String> = _deletedJars.asSharedFlow()
    private val _stateUpdates = MutableSharedFlow<ConnectionState>()
    override fun stateUpdates(): SharedFlow<ConnectionState> = _stateUpdates.asSharedFlow()

    override suspend fun observeEvents() {
        try {
            // consumeEach suspends until the incoming channel closes, so this call blocks the
            // caller for the whole life of the session; if the session is null, nothing is read
            // and Disconnected is emitted at once.
            session?.incoming?.consumeEach { frame ->
                if (frame is Frame.Text) {
                    val receivedText = frame.readText()
                    val parsedJson = json.parseToJsonElement(receivedText)
                    val decodedObject = parsedJson.jsonObject
                    // A frame without an "event" key throws here; the catch below then ends the
                    // loop, so no later frames are read.
                    val event = decodedObject["event"]!!.jsonPrimitive.content
                    // Route the message to the flow matching its "event" field
                    when (event) {
                        "FullJarUpdate" -> _fullJarUpdates.emit(json.decodeFromJsonElement(parsedJson))
                        "Error" -> _errors.emit(json.decodeFromJsonElement(parsedJson))
                        "ShareResponse" -> _shareResponses.emit(json.decodeFromJsonElement(parsedJson))
                        "DeadlineUpdate" -> _deadlineUpdates.emit(json.decodeFromJsonElement(parsedJson))
                        "TypeUpdate" -> _typeUpdates.emit(json.decodeFromJsonElement(parsedJson))
                        "AmountUpdate" -> _amountUpdates.emit(json.decodeFromJsonElement(parsedJson))
                        "NoteUpdate" -> _noteUpdates.emit(json.decodeFromJsonElement(parsedJson))
                        "ThemeUpdate" -> _themeUpdates.emit(json.decodeFromJsonElement(parsedJson))
                        "NameUpdate" -> _nameUpdates.emit(
                            json.decodeFromJsonElement(parsedJson)
                        )
                        "GoalUpdate" -> _goalUpdates.emit(json.decodeFromJsonElement(parsedJson))
                        "DeleteUpdate" -> _deletedJars.emit(decodedObject["jarId"]!!.jsonPrimitive.content)
                        else -> Log.e("", "Unknown event $event")
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Reached after a normal end of the channel and after any caught exception alike, so
        // collectors always see Disconnected once observation stops.
        _stateUpdates.emit(ConnectionState.Disconnected)
    }

    /**
     * Does nothing while the session is null, and any encoding or sending error is only printed,
     * so the caller cannot tell whether the frame went out.
     */
    override suspend fun send(request: ShareRequest) {
        try {
            val encoded = json.encodeToString(request)
            session?.send(Frame.Text(encoded))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override suspend fun initSession(username: String):
            Resource<Unit> {
        // An active session is reused without emitting Connecting, so repeated calls do not open a
        // second connection.
        if (session?.isActive == true) {
            return Resource.Success(Unit)
        }
        _stateUpdates.emit(ConnectionState.Connecting)
        // The also block maps the final result to the state flow: Success gives Connected, and
        // both an inactive session and a thrown exception give Disconnected.
        return try {
            session = clientProvider.webSocketSession {
                // The username is URL-encoded, so a name like "a&b" is sent as "a%26b" and cannot
                // add another query parameter.
                url(ServerSettings.url("wss://jars.example:56112?username=${username.encodeURLParameter()}"))
            }
            if (session?.isActive == true) Resource.Success(Unit) else Resource.Error("Couldn't establish a connection.")
        } catch (e: Exception) {
            e.printStackTrace()
            Resource.Error(e.localizedMessage ?: "Unknown error")
        }.also { _stateUpdates.emit(if (it is Resource.Success) ConnectionState.Connected else ConnectionState.Disconnected) }
    }

    /**
     * The id is also used as the username for the session, and the result of initSession is
     * returned whatever happens to the send.
     */
    override suspend fun deleteAccount(id: String): Resource<Unit> =
        initSession(id).also { if (it is Resource.Success) send(ShareRequest.DeleteAccountRequestDto(id)) }

    override suspend fun close() {
        // The session field keeps its value after closing, so a later initSession relies on the
        // isActive check to decide whether to reconnect.
        session?.close()
    }
}
