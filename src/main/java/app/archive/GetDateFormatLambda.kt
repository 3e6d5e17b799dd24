/*
 * Suspends while collecting date-format settings, refreshing the view model's formatter on each
 * emission.
 */
package app.archive

import com.drateren.jamjars.presentation.archive.ArchiveViewModel

suspend fun getDateFormat(viewModel: ArchiveViewModel) {
    viewModel.settingsRepo.getDateFormat().collect(DateFormatCollector(viewModel))
}
