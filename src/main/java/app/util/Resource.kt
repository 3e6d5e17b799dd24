package app.util

/**
 * Outcome of a remote call: its data, or the message of what went wrong.
 */
sealed class Resource<T> {
    data class Success<T>(val data: T) : Resource<T>()
    data class Error<T>(val message: String) : Resource<T>()
}
