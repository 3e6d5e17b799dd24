/*
 * Serializable record of one jar with its name, allocated and goal amounts, currency and id. Its
 * theme is encoded through InsetsSerializer rather than the default serializer.
 */
package app.models

import app.data.InsetsSerializer
import app.theme.JarTheme
import kotlinx.serialization.Serializable

@Serializable
data class WidgetJar(
    val name: String,
    val amountAllocated: Double,
    val goalAmount: Double,
    @Serializable(with = InsetsSerializer::class)
    val jarTheme: JarTheme,
    val currency:String,
    val id: String
)
