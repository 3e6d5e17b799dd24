/*
 * Turns a grid index into keyMapper applied to the item at that index.
 */
package app.deadline

internal class ItemKeyMapper(private val keyMapper: (Any?) -> Any?, private val items: List<*>) :
    Function1<Int, Any?>
{
    override fun invoke(p1: Int): Any? = keyMapper(items[p1])
}
