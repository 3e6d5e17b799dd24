/*
 * Serializable record of a jar's new deadline, which may be null, plus hash.
 */
package app.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.example.jamjars.models.DeadlineUpdate")
data class DeadlineUpdate(
    val event: String,
    val jarId: String,
    val newDeadline: Long?,
    val newHash: String,
)
