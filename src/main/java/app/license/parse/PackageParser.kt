/*
 * Turns one JSON package object into a library entry, resolving its license ids through the
 * license map passed in at construction. The map is only read, so it must already hold every
 * license before packages are parsed. uniqueId and name are required, the other text fields fall
 * back to empty strings, and organization and scm are built only when their objects are present.
 */
package app.license.parse

import androidx.glance.appwidget.protobuf.k1_2
import app.license.LibraryInfo
import app.license.License
import app.license.Organization
import app.license.Scm
import org.json.JSONObject

class PackageParser(private val licenses : LinkedHashMap<String, License>) : (JSONObject) -> LibraryInfo {
    override fun invoke(json: JSONObject): LibraryInfo {
        val licenseLookup = LicenseLookup(licenses)
        val licenseIds = json.optJSONArray("licenses")
        // A missing licenses array gives no licenses rather than an error.
        val licenseList = if (licenseIds == null) {
            emptyList<License?>()
        } else {
            val list = ArrayList<License?>()
            for (i in 0 until licenseIds.length()) {
                list.add(licenseLookup(licenseIds.getString(i)))
            }
            list
        }
        // License ids without a known license are dropped
        val licenseSet = licenseList.filterNotNull().toHashSet()
        return LibraryInfo(json.getString("uniqueId"),
            json.optString("artifactVersion"), json.getString("name"),
            json.optString("description"), json.optString("website"),
            k1_2.k(json.optJSONArray("developers"), DeveloperParser),
            json.optJSONObject("organization")?.let { Organization(it.getString("name"), it.optString("url")) },
            json.optJSONObject("scm")?.let { Scm(it.optString("connection"), it.optString("developerConnection"), it.optString("url")) },
            licenseSet,
            k1_2.k(json.optJSONArray("funding"), FundingParser).toSet(),
            json.optString("tag"))
    }
}
