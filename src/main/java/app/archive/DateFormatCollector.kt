/*
 * Turns each emitted date-format setting into a DateTimeFormatter held in the view model: "0"
 * gives day-first and "1" gives month-first, while "2" and any other value fall back to ISO dates.
 */
package app.archive

import com.drateren.jamjars.presentation.archive.ArchiveViewModel
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.flow.FlowCollector

class DateFormatCollector(private val viewModel: ArchiveViewModel):
    FlowCollector<String> {
    override suspend fun emit(value: String) {
        viewModel.dateFormatter.value = when (value) {
            "0" -> DateTimeFormatter.ofPattern("dd/MM/yyyy")
            "1" -> DateTimeFormatter.ofPattern("MM/dd/yyyy")
            "2" -> DateTimeFormatter.ISO_DATE
            else -> DateTimeFormatter.ISO_DATE
        }

    }

}
