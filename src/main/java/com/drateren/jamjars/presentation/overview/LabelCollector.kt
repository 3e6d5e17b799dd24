package com.drateren.jamjars.presentation.overview

import kotlinx.coroutines.flow.FlowCollector

class LabelCollector(
    private val viewModel: OverviewViewModel
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // An unknown key or one with no symbol leaves the search text empty.
        val code = viewModel.settingsRepo.getCurrencies()[value]
        viewModel._searchText.value = code?.symbol.orEmpty()
    }
}
