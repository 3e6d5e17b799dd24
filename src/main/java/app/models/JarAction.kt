package app.models

import kotlinx.serialization.Serializable

/**
 * No SerialName, so the serial name follows the fully qualified class name.
 */
@Serializable
data class JarAction(
    val actionType: TransactionType,
    val amount: Double,
    val date: String,
    val jarId: String,
    val otherJarId: String?,
    val note: String?,
    val actionId: String?,
)
