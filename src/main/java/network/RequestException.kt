/*
 * IOException for request failures, with a message given directly, built for a timeout, or fixed
 * when an EndOfStreamException is the cause.
 */
package network

import java.io.IOException
import streams.EndOfStreamException

class RequestException : IOException {

    constructor(message: String) : super(message)

    constructor(message: String, code: Int) : super(message, null)

    constructor(url:  String, timeout: Long?) : super(buildString {
        append("Request timeout has expired [url=")
        append(url)
        append(", request_timeout=")
        // A null timeout reads "request_timeout=unknown ms]".
        append(timeout?.toString() ?: "unknown")
        append(" ms]")
    })

    constructor(cause: EndOfStreamException) : super("Negotiation failed due to EOS", cause)
}
