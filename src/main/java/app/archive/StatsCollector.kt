/*
 * Replaces the view model's per-jar stats with each emitted map of jars to dated value pairs,
 * without merging earlier emissions.
 */
package app.archive

import app.models.Jar
import java.time.LocalDate
import com.drateren.jamjars.presentation.archive.ArchiveViewModel
import kotlinx.coroutines.flow.FlowCollector

class StatsCollector(private val viewModel: ArchiveViewModel)
    : FlowCollector<Map<Jar, List<Pair<LocalDate, Double>>>> {
    override suspend fun emit(value: Map<Jar, List<Pair<LocalDate, Double>>>) {
        viewModel.jarStats.value = value
    }

}
