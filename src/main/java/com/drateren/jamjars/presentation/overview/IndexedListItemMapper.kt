/*
 * Turns an index into mapper's result for the item at that position in items; an out-of-range
 * index throws from the list lookup.
 */
package com.drateren.jamjars.presentation.overview

private class IndexedListItemMapper(private val mapper: Function1<Any?, Any?>, private val items: List<Any?>) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        val item = items[index]
        return mapper(item)
    }
}
