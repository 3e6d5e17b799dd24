/*
 * Function object that ignores its argument and always returns null.
 */
package app.archive

object NoKeyLambda : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = null
}
