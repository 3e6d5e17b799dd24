/*
 * Serializable event carrying a jar id, the Jar, and its JarAction list.
 */
package app.models

import kotlinx.serialization.Serializable

@Serializable
data class FullJarUpdate(
    val event: String,
    val jarId: String,
    val jar: Jar,
    val actions: List<JarAction>
)
