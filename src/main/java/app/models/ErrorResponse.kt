/*
 * Serializable error payload carrying an event name and a message text.
 */
package app.models

import kotlinx.serialization.Serializable

@Serializable
data class ErrorResponse(
    val event: String,
    val message: String
)
