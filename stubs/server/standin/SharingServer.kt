// Stand-in for the two servers the app talks to and that can't be had here: the jar sharing server
// (wss://…:56112) and the config server (https://…/api/general_info). It listens on 127.0.0.1 only;
// the app reaches it through app.data.remote.ServerSettings.
package standin

import io.ktor.http.ContentType
import io.ktor.server.application.install
import io.ktor.server.cio.CIO
import io.ktor.server.engine.embeddedServer
import io.ktor.server.response.respondText
import io.ktor.server.routing.get
import io.ktor.server.routing.routing
import io.ktor.server.websocket.DefaultWebSocketServerSession
import io.ktor.server.websocket.WebSockets
import io.ktor.server.websocket.webSocket
import io.ktor.websocket.Frame
import io.ktor.websocket.WebSocketSession
import io.ktor.websocket.readText
import java.io.File
import java.security.MessageDigest
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.double
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

/**
 * Keeps each shared jar with its actions and hash by jar id, and relays every change a session
 * sends to the other sessions on that jar. GET /api/general_info answers with [generalInfo]'s JSON.
 */
class SharingServer(private val generalInfo: File, port: Int = 0) {
    private class SharedJar(var jar: JsonObject, val actions: MutableList<JsonElement>) {
        val users = mutableSetOf<String>()
        val sessions = mutableMapOf<WebSocketSession, String>()
    }

    private val jars = mutableMapOf<String, SharedJar>()
    private val lock = Mutex()

    // change request -> (field of the jar, event sent to the others); the value is the request's new* field
    private val changes = mapOf(
        "NameChange" to ("name" to "NameUpdate"), "GoalChange" to ("goalAmount" to "GoalUpdate"),
        "DeadlineChange" to ("deadline" to "DeadlineUpdate"), "NoteChange" to ("note" to "NoteUpdate"),
        "ThemeChange" to ("jarTheme" to "ThemeUpdate"), "TypeChange" to ("jarType" to "TypeUpdate"),
    )

    private val engine = embeddedServer(CIO, port = port, host = "127.0.0.1") {
        install(WebSockets)
        routing {
            get("/api/general_info") { call.respondText(generalInfo.readText(), ContentType.Application.Json) }
            webSocket("/") { serve() }
        }
    }

    val port: Int get() = runBlocking { engine.engine.resolvedConnectors().first().port }

    fun start(wait: Boolean = false) = apply { engine.start(wait) }

    fun stop() = engine.stop(0, 0)

    private suspend fun DefaultWebSocketServerSession.serve() {
        val user = call.request.queryParameters["username"] ?: return
        try {
            for (frame in incoming) {
                if (frame !is Frame.Text) continue
                val request = Json.parseToJsonElement(frame.readText()).jsonObject
                lock.withLock { handle(this, user, request) }
            }
        } finally {
            lock.withLock { jars.values.forEach { it.sessions.remove(this) } }
        }
    }

    private suspend fun handle(session: WebSocketSession, user: String, request: JsonObject) {
        val type = request["type"]?.jsonPrimitive?.content?.substringAfterLast('.')?.removeSuffix("RequestDto")
        val jarId = request["jarId"]?.jsonPrimitive?.content
        when (type) {
            "Connect" -> request["hashes"]!!.jsonObject.forEach { (id, hash) ->
                val shared = jars[id] ?: return@forEach
                join(shared, session, user)
                if (shared.jar["hash"] != hash) session.send(fullJarUpdate(id, shared))
            }
            "InitialJarSync" -> {
                val jar = request["jar"]!!.jsonObject
                val id = jar["id"]!!.jsonPrimitive.content
                val shared = SharedJar(jar, request["actions"]!!.jsonArray.toMutableList())
                jars[id] = shared.also { join(it, session, user); rehash(it) }
                session.send(event("ShareResponse", id) { put("response", true) })
            }
            "DeleteAccount" -> jars.values.removeAll { shared ->
                shared.users -= user
                shared.sessions.values.removeAll { it == user }
                shared.users.isEmpty()
            }
            else -> {
                val shared = jars[jarId] ?: return session.send(event("Error", null) { put("message", "Unknown jar $jarId or request $type") })
                join(shared, session, user)
                val others = shared.sessions.keys - session
                val update = when (type) {
                    "RegisterJar" -> return session.send(fullJarUpdate(jarId!!, shared))
                    "DeleteJar" -> { jars.remove(jarId); event("DeleteUpdate", jarId) {} }
                    "AmountChange" -> {
                        val action = request["action"]!!.jsonObject
                        val amount = action["amount"]!!.jsonPrimitive.double
                        // withdrawals and transfers to another jar take from this one
                        val sign = if (action["actionType"]!!.jsonPrimitive.content in listOf("WITHDRAWAL", "TRANSFER")) -1 else 1
                        val newAmount = shared.jar["amountAllocated"]!!.jsonPrimitive.double + sign * amount
                        shared.actions += action
                        set(shared, "amountAllocated", JsonPrimitive(newAmount))
                        event("AmountUpdate", jarId) { put("newAmount", newAmount); put("action", action); put("newHash", shared.jar["hash"]!!) }
                    }
                    else -> {
                        val (field, name) = changes[type] ?: return session.send(event("Error", jarId) { put("message", "Unknown request $type") })
                        val key = "new" + type!!.removeSuffix("Change")
                        set(shared, field, request[key]!!)
                        event(name, jarId) { put(key, request[key]!!); put("newHash", shared.jar["hash"]!!) }
                    }
                }
                others.forEach { it.send(update) }
            }
        }
    }

    private fun join(shared: SharedJar, session: WebSocketSession, user: String) {
        shared.users += user
        shared.sessions[session] = user
    }

    private fun set(shared: SharedJar, field: String, value: JsonElement) {
        shared.jar = JsonObject(shared.jar + (field to value))
        rehash(shared)
    }

    // The hash changes with every change to the jar or its actions.
    private fun rehash(shared: SharedJar) {
        val content = JsonObject(shared.jar - "hash").toString() + JsonArray(shared.actions)
        val hash = MessageDigest.getInstance("SHA-256").digest(content.toByteArray()).joinToString("") { "%02x".format(it) }
        shared.jar = JsonObject(shared.jar + ("hash" to JsonPrimitive(hash)))
    }

    private fun fullJarUpdate(id: String, shared: SharedJar) =
        event("FullJarUpdate", id) { put("jar", shared.jar); put("actions", JsonArray(shared.actions)) }

    private fun event(name: String, jarId: String?, fields: JsonObjectBuilder.() -> Unit) =
        buildJsonObject { put("event", name); jarId?.let { put("jarId", it) }; fields() }

    private suspend fun WebSocketSession.send(message: JsonObject) = send(Frame.Text(message.toString()))
}

/** Starts the stand-in: SharingServer GENERAL_INFO_JSON [PORT], port 8080 by default. */
fun main(args: Array<String>) {
    val server = SharingServer(File(args[0]), args.getOrNull(1)?.toInt() ?: 8080)
    println("Stand-in server on 127.0.0.1, general info from ${args[0]}")
    server.start(wait = true)
}
