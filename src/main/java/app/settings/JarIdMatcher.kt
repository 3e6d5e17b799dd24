/*
 * Tests whether an element's id field equals the captured jar's id; throws if the captured jar has
 * none.
 */
package app.settings

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject

class JarIdMatcher(private val jar: JsonElement) :
    (JsonElement) -> Boolean {
    override fun invoke(it: JsonElement): Boolean {
        return ((it.jsonObject["id"]) == (jar.jsonObject["id"]!!))
    }
}
