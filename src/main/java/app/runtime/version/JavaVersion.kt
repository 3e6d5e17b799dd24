/*
 * Pairs a version string with an integer minor part. The parser returns fallback when parsing
 * throws.
 */
package app.runtime.version

class JavaVersion(val major: String, val minor: Int) {
    companion object {
        val fallback = JavaVersion("1.6.0", 0)
    }
}
