package app.stream

import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.WriterScope
import io.ktor.utils.io.pool.ByteArrayPool

suspend fun WriterScope.observableCopier(
    contentLength: Long?,
    observable: ByteReadChannel,
    callback: suspend (Long, Long) -> Unit
) {
    val buffer = ByteArrayPool.borrow()
    try {
        // -1 tells the callback the total length is unknown.
        val contentLengthCopy = contentLength ?: -1L
        var readSoFar = 0L
        while (!observable.isClosedForRead) {
            val rc = observable.readAvailable(buffer, 0, buffer.size)
            // -1: the source closed while the read waited, so there is nothing to write.
            if (rc == -1) continue
            channel.writeFully(buffer, 0, rc)
            readSoFar += rc
            callback(readSoFar, contentLengthCopy)
        }

        val cause = observable.closedCause
        // Passing the source's cause makes a failed source fail the reader too.
        channel.close(cause)
        // Report once even when the source was empty and closed normally
        if (cause == null && readSoFar == 0L) {
            callback(readSoFar, contentLengthCopy)
        }
    } finally {
        // The buffer returns to the pool even if copying or the callback throws.
        ByteArrayPool.recycle(buffer)
    }
}
