/*
 * Serializable payload pairing an event label with a jar's new theme and hash.
 */
package app.models

import kotlinx.serialization.Serializable

@Serializable
data class ThemeUpdate(val event:String,
                       val jarId:String,
                       val newTheme:String,
                       val newHash:String)
