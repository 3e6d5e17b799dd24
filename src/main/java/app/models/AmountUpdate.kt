/*
 * Serializable record pairing a jar's new amount with a JarAction and new hash.
 */
package app.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.example.jamjars.models.AmountUpdate")
data class AmountUpdate(
    val event: String,
    val jarId: String,
    val newAmount: Double,
    val action: JarAction,
    val newHash: String
)
