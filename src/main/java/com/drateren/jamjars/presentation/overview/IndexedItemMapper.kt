/*
 * Turns a list position into the key that JarKeySelector gives for the jar at that position.
 */
package com.drateren.jamjars.presentation.overview

import app.models.Jar

class IndexedItemMapper(
    private val mapper: JarKeySelector,
    private val items: List<Jar>
) : Function1<Int, Any> {
    override fun invoke(p1: Int): Any {
        // An index outside items throws before the selector runs.
        return mapper.invoke(items[p1])
    }
}
