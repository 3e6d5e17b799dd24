/*
 * Serializable currency value holding iso, name and symbol strings, with fixed serial name.
 */
package app.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.example.jamjars.models.Currency")
data class Currency (
    val iso: String,
    val name: String,
    val symbol: String,
)
