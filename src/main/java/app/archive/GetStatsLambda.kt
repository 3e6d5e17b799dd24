/*
 * Suspends while collecting jar statistics, replacing the view model's stats on each emission.
 */
package app.archive

import com.drateren.jamjars.presentation.archive.ArchiveViewModel

suspend fun getStats(viewModel: ArchiveViewModel) {
    viewModel.jarUseCases.statsUseCase.getStats().collect(StatsCollector(viewModel))
}
