package com.drateren.jamjars.presentation.overview

import kotlinx.coroutines.flow.FlowCollector

class FlagTwoCollector(
    private val viewModel: OverviewViewModel
) : FlowCollector<Boolean> {
    override suspend fun emit(flag: Boolean) {
        // This mirrors each emitted value straight into isLoggedIn, with no filtering.
        viewModel.isLoggedIn.value = flag
    }
}
