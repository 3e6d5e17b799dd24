/*
 * Serializable payload pairing an event label with a jar's new name and hash.
 */
package app.models

import kotlinx.serialization.Serializable

@Serializable
data class NameUpdate(val event:String,
    val jarId: String,
    val newName: String,
    val newHash: String
)
