/*
 * Turns a list position into what NullResultLambda returns for the jar there, which is always
 * null.
 */
package com.drateren.jamjars.presentation.overview

import app.models.Jar

class IndexedNullMapper(
    private val mapper: NullResultLambda,
    private val items: List<Jar>
) : Function1<Int, Any?> {
    override fun invoke(p1: Int): Any? {
        // items[p1] is still read first, so an index out of range throws instead of returning
        // null.
        return mapper.invoke(items[p1])
    }
}
