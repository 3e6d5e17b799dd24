/*
 * Stores each emitted stats map in the view model's UI state, keeping all other fields of that
 * state unchanged.
 */
package com.drateren.jamjars.presentation.overview

import kotlinx.coroutines.flow.FlowCollector

class CountsCollector(
    private val viewModel: OverviewViewModel
) : FlowCollector<Map<String, Int>> {
    override suspend fun emit(stats: Map<String, Int>) {
            viewModel.uiState.value =
                viewModel.uiState.value.copy(stats = stats)
        }
}
