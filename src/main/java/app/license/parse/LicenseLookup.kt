/*
 * Finds a license by its id in the given map, or returns null when the id is unknown.
 */
package app.license.parse

import app.license.License

class LicenseLookup(private val licenses : Map<String, License>) : Function1<String, License?>{
    override fun invoke(p1: String): License? = licenses[p1]
}
