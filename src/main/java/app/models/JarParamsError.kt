package app.models

/**
 * Sealed, so an exhaustive when needs only these two cases.
 */
sealed class JarParamsError {
    data class InvalidJarParamsError(val errorMsg: String): JarParamsError()
    object EmptyJarParams: JarParamsError()
}
