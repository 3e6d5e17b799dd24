/*
 * Cold flow of daily running totals per jar: each collection subscribes to the repository's
 * jars-with-actions flow and passes every emission to a StatsCollector that builds the series.
 */
package app.usecases

import app.models.Jar
import java.time.LocalDate
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GetStatsTheFlow(
    private val getStats: GetStats,
) : Flow<Map<Jar, List<Pair<LocalDate, Double>>>> {
    override suspend fun collect(collector: FlowCollector<Map<Jar, List<Pair<LocalDate, Double>>>>) {
        // A new map is made per collection, so separate collectors share nothing.
        val previousJarsActions = mutableMapOf<Jar, List<Pair<LocalDate, Double>>>()
        getStats.repository
            .getJarsWithActions()
            .collect(StatsCollector(collector, previousJarsActions))
    }
}
