package com.drateren.jamjars.presentation.overview

class ObserveJob(
    private val viewModel: OverviewViewModel
) {
    suspend fun run() {
        // run returns only when observeConnection returns.
        viewModel.webSocketService.observeConnection()
    }
}
