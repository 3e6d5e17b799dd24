/*
 * Holds the settings screen data, with every field defaulting to empty or false so that an initial
 * state needs no arguments.
 */
package app.settings

import app.models.Currency
import app.models.Jar
import app.models.JarAction

data class SettingsState(
    val jamJars: List<Jar> = emptyList(),
    val archivedJars: List<Jar> = emptyList(),
    val actions: List<JarAction> = emptyList(),
    val currencies: Map<String, Currency> = LinkedHashMap(),
    val currency: String = "",
    val dateFormat: String = "",
    val has_biometric: Boolean = false
)
