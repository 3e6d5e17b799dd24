/*
 * Stores the symbol for each emitted currency key in the view model, or an empty string when the
 * key isn't in the table.
 */
package app.archive

import com.drateren.jamjars.presentation.archive.ArchiveViewModel
import kotlinx.coroutines.flow.FlowCollector

class CurrencyCollector(private val viewModel: ArchiveViewModel) : FlowCollector<String> {
    override suspend fun emit(value: String) { viewModel.currencySymbol.value = viewModel.settingsRepo.getCurrencies()[value]?.symbol.orEmpty() }

}
