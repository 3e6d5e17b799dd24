package com.drateren.jamjars.presentation.overview

class ObserveJob(
    private val viewModel: OverviewViewModel
) {
    suspend fun run() {
        // run returns only when observeEvents returns, that is when the socket closes.
        viewModel.webSocketService.observeEvents()
    }
}
