/*
 * Serializable message that carries an event name, a jar id, and that jar's new type and hash.
 */
package app.models

import kotlinx.serialization.Serializable

@Serializable
data class TypeUpdate(
    val event: String,
    val jarId: String,
    val newType: String,
    val newHash: String
)
