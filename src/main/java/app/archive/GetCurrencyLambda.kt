/*
 * Suspends while collecting currency settings, updating the view model on each emission.
 */
package app.archive

import com.drateren.jamjars.presentation.archive.ArchiveViewModel

suspend fun getCurrency(viewModel: ArchiveViewModel) {
    viewModel.settingsRepo.getCurrency().collect(CurrencyCollector(viewModel))
}
