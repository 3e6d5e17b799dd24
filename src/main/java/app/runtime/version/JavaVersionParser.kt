/*
 * Reads the java.version property and splits it on '-' and '_'.
 */
package app.runtime.version

object JavaVersionParser : () -> JavaVersion {
    override fun invoke(): JavaVersion {
        val default = JavaVersion.fallback
        val rawVer: String = System.getProperty("java.version")

        return runCatching {
            val tokens = rawVer.split('-', '_')
            // Exactly two parts give a name and a minor, so "1.8.0_292" yields ("1.8.0", 292). Any
            // other count keeps the whole string with minor -1, and a non-numeric suffix makes
            // toInt throw, which returns fallback.
            if (tokens.size == 2)
                JavaVersion(tokens[0], tokens[1].toInt())
            else
                JavaVersion(rawVer, -1)
        }.getOrElse { default }
    }
}
