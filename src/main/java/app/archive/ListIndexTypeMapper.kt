/*
 * Index function: looks up list[index] and returns mapper's result.
 */
package app.archive

class ListIndexTypeMapper(
    private val mapper: (Any?) -> Any?,
    private val list: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int) = mapper(list[index])
}
