/*
 * Holds one jar's data as an immutable serializable record, with its deadline and theme encoded by
 * custom serializers.
 */
package app.models

import app.data.DateSerializer
import app.data.InsetsSerializer
import app.theme.JarTheme
import java.time.LocalDate
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.example.jamjars.models.Jar")
data class Jar (
    val name : String,
    val amountAllocated : Double,
    val goalAmount : Double,
    @Serializable(with = DateSerializer::class) val deadline : LocalDate? = null,
    @Serializable(with = InsetsSerializer::class) val jarTheme : JarTheme,
    val note: String? = null,
    val pinned: Boolean = false,
    val shared: Boolean = false,
    val hash: String? = null,
    val isArchived: Boolean = false,
    val jarType: JarType = JarType.SAVINGS,
    val group: String? = null,
    val id : String)
