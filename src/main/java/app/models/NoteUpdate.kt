/*
 * Serializable payload pairing an event label with a jar's new note and hash.
 */
package app.models

import kotlinx.serialization.Serializable

@Serializable
data class NoteUpdate(val event:String,
    val jarId: String,
    val newNote: String,
    val newHash: String
)
