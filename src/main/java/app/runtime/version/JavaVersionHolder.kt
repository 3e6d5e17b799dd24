/*
 * Runs JavaVersionParser only on the first access to version, and later accesses reuse that
 * result.
 */
package app.runtime.version

object JavaVersionHolder {
    val version : Lazy<JavaVersion> = lazy(JavaVersionParser)
}
