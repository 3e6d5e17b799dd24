/*
 * Wraps a flow of jar lists so that each collection gets every list sorted by the given Sort, by
 * wrapping the caller's collector in a JamJarSortingCollector.
 */
package app.usecases

import app.models.Jar
import app.models.Sort
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SortedJamJarsFlow(
    private val source: Flow<List<Jar>>,
    private val sortOrder: Sort,
) : Flow<List<Jar>> {

    override suspend fun collect(collector: FlowCollector<List<Jar>>) {
        source.collect(JamJarSortingCollector(collector, sortOrder))
    }

}
