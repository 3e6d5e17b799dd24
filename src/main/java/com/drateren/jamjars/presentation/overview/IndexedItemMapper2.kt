/*
 * Maps an index to a value by taking the item at that position in items and passing it through
 * mapper.
 */
package com.drateren.jamjars.presentation.overview

private class IndexedItemMapper2(private val mapper: Function1<Any?, Any?>, private val items: List<Any?>) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        val item = items[index]
        return mapper(item)
    }
}
