/*
 * Serializable event reporting a jar's new goal value along with a new hash.
 */
package app.models

import kotlinx.serialization.Serializable

@Serializable
data class GoalUpdate(
    val event: String,
    val jarId: String,
    val newGoal: Double,
    val newHash: String
)
