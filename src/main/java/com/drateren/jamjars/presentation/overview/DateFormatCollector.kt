/*
 * Turns each emitted format code into a DateTimeFormatter and publishes it through the view
 * model's _dateFormat.
 */
package com.drateren.jamjars.presentation.overview

import java.time.format.DateTimeFormatter
import kotlinx.coroutines.flow.FlowCollector

class DateFormatCollector(
    private val viewModel: OverviewViewModel
) : FlowCollector<String> {
    override suspend fun emit(format: String) {
        // "0" gives day-first order, "1" gives month-first order, and any other code, including an
        // empty one, falls back to ISO_DATE.
        val type = when (format) {
            "0" -> DateTimeFormatter.ofPattern("dd/MM/yyyy")
            "1" -> DateTimeFormatter.ofPattern("MM/dd/yyyy")
            else -> DateTimeFormatter.ISO_DATE
        }
        viewModel._dateFormat.value = type
    }
}
