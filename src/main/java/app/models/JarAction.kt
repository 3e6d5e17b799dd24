/*
 * Serializable record of one jar operation: type, amount, optional date, jar and optional other
 * jar, note, username and an id. Date alone is mutable and uses LocalDateTimeSerializer.
 */
package app.models

import app.data.LocalDateTimeSerializer
import java.time.LocalDateTime
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.example.jamjars.models.JarAction")
data class JarAction (
    val actionType: TransactionType,
    val amount : Double,
    @Serializable(with = LocalDateTimeSerializer::class) var date: LocalDateTime? = null,
    val jarId : String,
    val otherJarId : String? = null,
    val note : String? = null,
    val username : String? = null,
    val actionId : String)
