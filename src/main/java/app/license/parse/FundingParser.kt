/*
 * Builds a funding entry from a JSON object's platform and url, and a missing field throws.
 */
package app.license.parse

import app.license.Funding
import org.json.JSONObject

object FundingParser : Function1<JSONObject, Funding> {
    override fun invoke(p1: JSONObject): Funding = Funding(p1.getString("platform"), p1.getString("url"))
}
