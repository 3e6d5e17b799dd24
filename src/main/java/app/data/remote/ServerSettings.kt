package app.data.remote

/**
 * Where the remote services connect, like a BuildConfig value. The shipped addresses stay in the
 * services; while [server] is set (the system property jamjars.server, by default this machine's
 * stand-in server on 127.0.0.1:8080) they are sent there instead, over ws and http. Empty keeps them.
 */
object ServerSettings {
    @JvmStatic
    var server: String = System.getProperty("jamjars.server", "127.0.0.1:8080")

    fun url(address: String): String =
        if (server.isEmpty()) address else address.replace(Regex("^(ws|http)s?://[^/?]+"), "$1://$server")
}
