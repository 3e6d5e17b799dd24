package com.drateren.jamjars.presentation.overview

import kotlinx.coroutines.flow.FlowCollector

class LabelCollector(
    private val viewModel: OverviewViewModel
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // An unknown key or one with no symbol leaves the currency symbol empty.
        val currency = viewModel.settingsRepo.getCurrencies()[value]
        viewModel._currencySymbol.value = currency?.symbol.orEmpty()
    }
}
