/*
 * Returns null for any input, so every item it maps gets a null result.
 */
package app.deadline

internal object NullItemKeyFactory : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = null
}
