package app.archive

import app.models.Jar
import com.drateren.jamjars.presentation.archive.ArchiveViewModel
import kotlinx.coroutines.flow.FlowCollector

class StatsCollector(private val viewModel: ArchiveViewModel)
    : FlowCollector<Map<String, Jar>> {
    /**
     * Replaces rather than merges, so jars absent from a new map disappear.
     */
    override suspend fun emit(value: Map<String, Jar>) {
        viewModel.stats.value = value
    }

}
