/*
 * Either an Error carrying a message or the single None object.
 */
package app.models

sealed class JarParamsError {
    data class Error(val message: String): JarParamsError()
    object None: JarParamsError()
}
