/*
 * Builds a license from a JSON object where only name is required, so missing optional fields
 * become empty strings, and attaches the given key.
 */
package app.license.parse

import app.license.License
import org.json.JSONObject

object LicenseParser : Function2<JSONObject, String, License> {
    override fun invoke(p1: JSONObject, key: String): License {
        return License(
            p1.getString("name"),
            p1.optString("url"),
            p1.optString("year"),
            p1.optString("spdxId"),
            p1.optString("content"),
            key
        )
    }
}
