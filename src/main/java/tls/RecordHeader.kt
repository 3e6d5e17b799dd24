/*
 * Holds a record's content type, protocol version and payload, defaulting to Handshake, TLS12 and
 * an empty payload.
 */
package tls

import io.Payload

class RecordHeader(
    val type: ContentType = ContentType.Handshake,
    val version: ProtocolVersion = ProtocolVersion.TLS12,
    val packet: Payload = Payload.Empty,
)
