package com.drateren.jamjars.presentation.overview

class StateCollectJob(
    private val viewModel: OverviewViewModel
) {
    suspend fun run() {
        // Every socket error reaches StateCollector; run suspends until the errors flow ends.
        viewModel.webSocketService.errors().collect(StateCollector(viewModel))
    }
}
