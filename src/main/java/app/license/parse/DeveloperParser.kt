/*
 * Builds a developer from a JSON object's name and organisation URL, both of which are optional
 * fields.
 */
package app.license.parse

import app.license.Developer
import org.json.JSONObject

object DeveloperParser : Function1<JSONObject, Developer> {
    override fun invoke(p1: JSONObject): Developer = Developer(p1.optString("name"), p1.optString("organisationUrl"))
}
