package app.providers

import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.cio.CIOEngineConfig
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.websocket.WebSockets
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json

/**
 * The app's HTTP client: web sockets for the sharing server and JSON bodies for the config server.
 */
object ClientConfigBlock : (HttpClientConfig<CIOEngineConfig>) -> Unit {
    override fun invoke(config: HttpClientConfig<CIOEngineConfig>) {
        config.install(WebSockets)
        config.install(ContentNegotiation) { json(Json { ignoreUnknownKeys = true }) }
    }
}
