package app.models

/**
 * Network state as the app sees it: Connected while a network with internet access is up.
 */
enum class ConnectionState {
    Connected,
    Disconnected,
    Connecting
}
