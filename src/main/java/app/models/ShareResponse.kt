/*
 * Serializable payload carrying an event label, a jar id and a boolean response.
 */
package app.models

import kotlinx.serialization.Serializable

@Serializable
data class ShareResponse(val event:String,
                         val jarId: String,
                         val response: Boolean)
